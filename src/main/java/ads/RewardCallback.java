/*
 * Single-method contract that receives a reward outcome as an untyped object.
 */
package ads;

public interface RewardCallback {
   void accept(Object result);
}
