/*
 * Getters and setters for a shimmer effect: on/off state, setup status, gradient position, primary
 * and reflection colours, and a setup callback of type ShimmerViewHelper.AnimationSetupCallback.
 */
package com.synerel.vszd.view.shimmer;

public interface ShimmerViewBase {
    public boolean isShimmering();

    public void setShimmering(boolean isShimmering);

    public boolean isSetUp();

    public float getGradientY();

    public void setGradientY(float gradientY);

    public int getPrimaryColor();

    public void setPrimaryColor(int primaryColor);

    public int getReflectionColor();

    public void setReflectionColor(int reflectionColor);

    public void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback);
}
