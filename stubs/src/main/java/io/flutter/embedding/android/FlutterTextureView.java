/*
 * Stand-in for the Flutter engine's FlutterTextureView (io.flutter.embedding.android): the texture
 * the engine would draw Flutter's frames into; here it stays empty.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

public class FlutterTextureView extends TextureView {
    public FlutterTextureView(Context context) {
        super(context);
    }
}
