/*
 * Receives crop image load success or failure, and rotation and scale changes.
 */
package crop;

public interface CropCallback {
    void onLoadComplete();

    void onLoadFailure(Exception exception);

    void onRotate(float rotateAngle);

    void onScale(float currentScale);
}
