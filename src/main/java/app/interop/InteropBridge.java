/*
 * Static facade that forwards interception and default wrapping of continuation handles to
 * InterceptorImpl, and returns InteropBase's default value, adding no logic of its own.
 */
package app.interop;

import app.coroutines.ContinuationHandle;
import app.functions.BinaryFunction;

public final class InteropBridge extends InteropBase {
    public static ContinuationHandle intercept(BinaryFunction api, Object obj, ContinuationHandle defaultDeployment) {
        return InterceptorImpl.intercept(api, obj, defaultDeployment);
    }

    public static ContinuationHandle wrapDefault(ContinuationHandle defaultDeployment) {
        return InterceptorImpl.wrapDefault(defaultDeployment);
    }

    public static Object defaultValue() {
        return InteropBase.defaultValue();
    }
}
