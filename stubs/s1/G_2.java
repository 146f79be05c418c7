// Stand-in for a Media3 UI listener interface that no method of it identifies (none is used: a marker).
package s1;

public interface G_2 {
}
