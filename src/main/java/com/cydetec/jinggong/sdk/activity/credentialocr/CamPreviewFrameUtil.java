/*
 * Sizes the on-screen guide frame for each credential type, plus the logo view inside it for
 * identity cards, and sets the matching instruction text. Every frame is screenWidth minus 100
 * wide, with its height taken from the document's width-to-height ratio. The logo views, and the
 * frame views for house, company and passport, must carry MarginLayoutParams, or the casts throw
 * ClassCastException.
 */
package com.cydetec.jinggong.sdk.activity.credentialocr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke.libcore.core.util.PackageUtil;

public class CamPreviewFrameUtil {
    /**
     * Worked example with screenWidth 1080: the frame is 980 wide and (int)(980/1.585)=618 high.
     * The logo is 274 square, with top margin 137 and right margin 63.
     */
    public static void setIdCardFrontFrame(View idcardFrame, View idcardLogo, float screenWidth, TextView cameraDesc) {
        cameraDesc.setText("请将身份证人像面置于框内拍照");

        ViewGroup.LayoutParams paramsFrame = idcardFrame.getLayoutParams();
        float frameWidth = screenWidth - 100;
        paramsFrame.width = (int) frameWidth;
        paramsFrame.height = (int) (frameWidth / 1.585);
        idcardFrame.setLayoutParams(paramsFrame);

        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) idcardLogo.getLayoutParams();
        params1.width = (int) (paramsFrame.width * 0.28);
        params1.height = params1.width;
        params1.topMargin = (int) (params1.height * 0.5);
        params1.rightMargin = (int) (params1.height * 0.23);
        idcardLogo.setLayoutParams(params1);
        idcardLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Same frame as the front side. With screenWidth 1080 the logo is (int)(980*0.215)=210 square,
     * with top margin 63 and left margin 52.
     */
    public static void setIdCardBackendFrame(View idcardFrame, View idcardLogo, float screenWidth, TextView cameraDesc) {
        cameraDesc.setText("请将身份证国徽面置于框内拍照");

        ViewGroup.LayoutParams paramsFrame = idcardFrame.getLayoutParams();
        float frameWidth = screenWidth - 100;
        paramsFrame.width = (int) frameWidth;
        paramsFrame.height = (int) (frameWidth / 1.585);
        idcardFrame.setLayoutParams(paramsFrame);

        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) idcardLogo.getLayoutParams();
        params1.width = (int) (paramsFrame.width * 0.215);
        params1.height = params1.width;
        params1.topMargin = (int) (params1.height * 0.3);
        params1.leftMargin = (int) (params1.height * 0.25);
        idcardLogo.setLayoutParams(params1);
        idcardLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Ratio 0.717 makes the frame taller than wide: screenWidth 1080 gives 980 by 1366. The top
     * margin comes from PackageUtil.dp2px with 140. No logo view is touched here.
     */
    public static void setIdHousePropertyFrame(View idcardFrame, float screenWidth, TextView cameraDesc) {
        cameraDesc.setText("请将房产证置于框内拍照");

        ViewGroup.MarginLayoutParams paramsFrame = (ViewGroup.MarginLayoutParams) idcardFrame.getLayoutParams();
        float frameWidth = screenWidth - 100;
        paramsFrame.width = (int) frameWidth;
        paramsFrame.height = (int) (frameWidth / 0.717);
        paramsFrame.topMargin = PackageUtil.dp2px(idcardFrame.getContext(), 140.0F);

        idcardFrame.setLayoutParams(paramsFrame);
    }

    /**
     * Sizing is identical to the house property frame; only the instruction text differs.
     */
    public static void setIdCompanyPropertyFrame(View idcardFrame, float screenWidth, TextView cameraDesc) {
        cameraDesc.setText("请将营业执照置于框内拍照");

        ViewGroup.MarginLayoutParams paramsFrame = (ViewGroup.MarginLayoutParams) idcardFrame.getLayoutParams();
        float frameWidth = screenWidth - 100;
        paramsFrame.width = (int) frameWidth;
        paramsFrame.height = (int) (frameWidth / 0.717);
        paramsFrame.topMargin = PackageUtil.dp2px(idcardFrame.getContext(), 140.0F);

        idcardFrame.setLayoutParams(paramsFrame);
    }

    /**
     * Passport ratio 1.4: screenWidth 1080 gives 980 by 700. Margins are left as they were.
     */
    public static void setPassportFrame(View idcardFrame, float screenWidth, TextView cameraDesc) {
        cameraDesc.setText("请将护照置于框内拍照");

        ViewGroup.MarginLayoutParams paramsFrame = (ViewGroup.MarginLayoutParams) idcardFrame.getLayoutParams();
        float frameWidth = screenWidth - 100;
        paramsFrame.width = (int) frameWidth;
        paramsFrame.height = (int) (frameWidth / 1.4);
        idcardFrame.setLayoutParams(paramsFrame);
    }
}
