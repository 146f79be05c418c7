/*
 * Declares one lookup returning rebuild operations for a processed name and a current user.
 */
package data.rebuild;

import java.util.List;

import operations.RebuildOperation;

public interface RebuildOperationsSource {
    List<RebuildOperation> getRebuildOperationsIfCurrentUser(
            String processedName, String currentUser);
}
