/*
 * Suspend-style call that takes a request map plus a success callback block and a store-error
 * callback block.
 */
package factory;

import java.util.Map;

import kotlin.coroutines.Continuation;
import flow.FlowBuilderBlock;

public interface RequestFunction {
    Object apply(Map request, FlowBuilderBlock onSuccess, FlowBuilderBlock onGetStoreError, Continuation continuation);
}
