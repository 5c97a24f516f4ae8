package app.home;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import app.util.DebugLog;

/**
 * The torch of the first camera that has a flash. The state is followed through a torch callback,
 * registered on first use, so a torch switched by another app is reported too.
 */
public class FlashlightHelper {
    private static String cameraId;
    private static boolean torchOn;
    private static CameraManager.TorchCallback torchCallback;

    private static CameraManager cameraManager(Context context) {
        return (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * The id of the first camera with a flash, or null when there is none.
     */
    private static String findCamera(Context context) {
        if (cameraId != null) return cameraId;
        try {
            CameraManager manager = cameraManager(context);
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cameraId = id;
                    torchCallback = new CameraManager.TorchCallback() {
                        @Override
                        public void onTorchModeChanged(String changedId, boolean enabled) {
                            if (changedId.equals(cameraId)) torchOn = enabled;
                        }
                    };
                    manager.registerTorchCallback(torchCallback, null);
                    break;
                }
            }
        } catch (Exception e) {
            DebugLog.logException("findCamera", e);
        }
        return cameraId;
    }

    /**
     * Reports the current torch state; a device without a flash reports off.
     */
    public static void checkState(Context context, FlashlightListener listener) {
        findCamera(context);
        listener.onState(torchOn);
    }

    public static void turnOn(Context context) {
        setTorch(context, true);
    }

    public static void turnOff(Context context) {
        setTorch(context, false);
    }

    private static void setTorch(Context context, boolean on) {
        String id = findCamera(context);
        if (id == null) return;
        try {
            cameraManager(context).setTorchMode(id, on);
            torchOn = on;
        } catch (Exception e) {
            DebugLog.logException("setTorch", e);
        }
    }
}
