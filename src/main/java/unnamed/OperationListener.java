/*
 * Single-method callback that passes an OperationType to its implementer.
 */
package unnamed;

import com.mm.michat.call.entity.OperationType;

public interface OperationListener {

    void onOperation(OperationType type);
}
