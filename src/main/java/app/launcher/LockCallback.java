/*
 * Single-method callback exposing an unLock notification to implementers.
 */
package app.launcher;

public interface LockCallback{
    void unLock();
}
