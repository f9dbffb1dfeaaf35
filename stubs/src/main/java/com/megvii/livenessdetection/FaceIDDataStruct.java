/*
 * Stand-in for the Megvii liveness detection SDK (com.megvii.livenessdetection): what a finished
 * liveness run hands to the verification server: the delta (its signed summary) and the frames it
 * kept ("image_best", "image_env", "image_action1", ...).
 */
package com.megvii.livenessdetection;

import java.util.LinkedHashMap;
import java.util.Map;

public class FaceIDDataStruct {
    public String delta;
    public Map<String, byte[]> images = new LinkedHashMap<>();
}
