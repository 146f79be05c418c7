// Stand-in for a push-notification SDK's operation class: only the element type of RebuildOperationsSource.
package operations;

public abstract class RebuildOperation {
}
