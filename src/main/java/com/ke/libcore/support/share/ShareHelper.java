/*
 * Builds WeChat share messages from text, bitmaps, base64 images, web pages and mini programs,
 * hands PDF files to the system share chooser, and routes a ShareBean either to a share dialog or
 * straight to a single channel. The text, image, web page and mini program message shares each
 * build a WXMediaMessage and pass it to sendToWeChat. sendToWeChat creates the API object,
 * registers the app id and sends the request, or posts a WeChat-not-installed toast to the main
 * thread. shareMiniProgram sends its own launch request instead. Methods that take an image URL
 * download it first and finish the share in the download callback, so the send happens after they
 * return. Every method, including the anonymous callbacks, starts with a PatchProxy check and
 * skips its own body when that check reports the call as supported.
 */
package com.ke.libcore.support.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.BasicImageDownloader;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.report.ErrorReporter;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.imageloader2.imagei.ImageDownLoadCallBack;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.utils.DownLoadImageService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class ShareHelper {
    /**
     * Read by each PatchProxy.proxy call in the static methods here. The anonymous callbacks below
     * declare their own field of the same name, so a redirect set on this one does not reach them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns without sending when data is empty. Otherwise the same string becomes both the text
     * object's body and the message description, and the request's transaction id starts with
     * "text".
     */
    public static void shareText(String data, boolean inTimeline) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(inTimeline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5134, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported || PhoneUtil.isEmpty(data)) {
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = data;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = data;
        sendToWeChat("text", msg, inTimeline);
    }

    /**
     * Takes ownership of bitmap: it is recycled after its thumbnail bytes are made, so callers
     * must not draw or reuse it afterwards. A null bitmap, such as a failed base64 decode, ends
     * the call with nothing sent and no message shown.
     */
    public static void shareBitmap(Bitmap bitmap, boolean inTimeline) {
        if (PatchProxy.proxy(new Object[]{bitmap, new Byte(inTimeline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5135, new Class[]{Bitmap.class, Boolean.TYPE}, Void.TYPE).isSupported || bitmap == null) {
            return;
        }
        WXImageObject imageObj = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObj;
        // The thumbnail has to be built before the recycle below, because a recycled bitmap can no
        // longer be read.
        mediaMessage.thumbData = PhoneUtil.revitionImageSize(bitmap, 150, 20480);
        if (bitmap != null) {
            bitmap.recycle();
        }
        sendToWeChat("img", mediaMessage, inTimeline);
    }

    /**
     * Downloads imageUrl and shares the result as an image from the download callback, so this
     * returns before anything is sent. The dialog is dismissed on both success and error and is
     * used without a null check, so callers must pass one. On error nothing is shared and no toast
     * appears.
     */
    public static void shareImageUrl(String imageUrl, boolean inTimeline, final LoadingProgressDialog dialog) {
        if (!PatchProxy.proxy(new Object[]{imageUrl, new Byte(inTimeline ? (byte) 1 : (byte) 0), dialog}, null, changeQuickRedirect, true, 5137, new Class[]{String.class, Boolean.TYPE, LoadingProgressDialog.class}, Void.TYPE).isSupported) {
            new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onProgressChange(int percent) {
                }

                public void onComplete(Bitmap result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5160, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        dialog.dismiss();
                        // shareBitmap recycles the downloaded bitmap once its thumbnail is taken.
                        ShareHelper.shareBitmap(result, inTimeline);
                    }
                }

                public void onError(BasicImageDownloader.ImageError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5159, new Class[]{BasicImageDownloader.ImageError.class}, Void.TYPE).isSupported) {
                        dialog.dismiss();
                    }
                }
            }).download(imageUrl, false);
        }
    }

    /**
     * Needs a non-empty url. title and desc pass through PhoneUtil.trim, and a null thumb just
     * leaves thumbData unset. Unlike shareBitmap, this method does not recycle thumb, so the
     * caller keeps owning it.
     */
    public static void shareWebpage(String url, String title, String desc, Bitmap thumb, boolean inTimeline, String trackKey, String st) {
        Bitmap bitmap = thumb;
        boolean z = inTimeline;
        String str2 = url;
        if (!PatchProxy.proxy(new Object[]{str2, title, desc, bitmap, new Byte(z ? (byte) 1 : (byte) 0), trackKey, st}, null, changeQuickRedirect, true, 5139, new Class[]{String.class, String.class, String.class, Bitmap.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported && !PhoneUtil.isEmpty(str2)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = str2;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = PhoneUtil.trim(title);
            msg.description = PhoneUtil.trim(desc);
            if (bitmap != null) {
                msg.thumbData = PhoneUtil.revitionImageSize(bitmap, 150, 20480);
            }
            sendToWeChat("webpage", msg, z);
        }
    }

    /**
     * Loads a thumbnail only when thumbPath is non-null and names an existing file. An empty
     * string, as passed by the fallbacks in shareWebpageWithImageUrl, fails the exists check, so
     * the page is shared with no thumbnail.
     */
    public static void shareWebpageWithThumbPath(String url, String title, String desc, String thumbPath, boolean inTimeline, String trackKey, String st) {
        String str = thumbPath;
        if (PatchProxy.proxy(new Object[]{url, title, desc, str, new Byte(inTimeline ? (byte) 1 : (byte) 0), trackKey, st}, null, changeQuickRedirect, true, 5140, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported || PhoneUtil.isEmpty(url)) {
            return;
        }
        if (PhoneUtil.isNotEmpty(url)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = PhoneUtil.trim(title);
            msg.description = PhoneUtil.trim(desc);
            if (str != null && new File(str).exists()) {
                // This bitmap is decoded here and owned by this method, so it is recycled as soon
                // as its thumbnail bytes exist.
                Bitmap bitmap = PhoneUtil.getBitmap(str, 150, true);
                if (bitmap != null) {
                    msg.thumbData = PhoneUtil.revitionImageSize(bitmap, 150, 20480);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
            sendToWeChat("webpage", msg, inTimeline);
        } else {
            ToastUtil2.toast("分享失败");
        }
    }

    /**
     * There are three outcomes. An empty imageUrl shares at once with no thumbnail. A failed
     * download does the same after dismissing the dialog. A successful download shares through
     * shareWebpage with the downloaded bitmap as the thumb. Unlike shareImageUrl, dialog may be
     * null here.
     */
    public static void shareWebpageWithImageUrl(String url, String title, String desc, String imageUrl, boolean inTimeline, LoadingProgressDialog dialog, String trackKey, String st) {
        if (!PatchProxy.proxy(new Object[]{url, title, desc, imageUrl, new Byte(inTimeline ? (byte) 1 : (byte) 0), dialog, trackKey, st}, null, changeQuickRedirect, true, 5144, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, LoadingProgressDialog.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (PhoneUtil.isEmpty(imageUrl)) {
                shareWebpageWithThumbPath(url, title, desc, "", inTimeline, trackKey, st);
                return;
            }
            new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onProgressChange(int percent) {
                }

                public void onError(BasicImageDownloader.ImageError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5161, new Class[]{BasicImageDownloader.ImageError.class}, Void.TYPE).isSupported) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ShareHelper.shareWebpageWithThumbPath(url, title, desc, "", inTimeline, trackKey, st);
                    }
                }

                public void onComplete(Bitmap result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5162, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ShareHelper.shareWebpage(url, title, desc, result, inTimeline, trackKey, st);
                    }
                }
            }).download(imageUrl, false);
        }
    }

    /**
     * Sends a launch request rather than a message: it opens the mini program named by userName at
     * path url, with miniProgramType copied unchanged. The report runs only after the request was
     * sent. When WeChat is not installed, only the toast is shown.
     */
    public static void shareMiniProgram(String url, String userName, int miniProgramType) {
        if (!PatchProxy.proxy(new Object[]{url, userName, new Integer(miniProgramType)}, null, changeQuickRedirect, true, 5145, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(EngineApplication.getInstance(), AppConfig.getWeiXinId(), true);
            if (iwxapi.isWXAppInstalled()) {
                iwxapi.registerApp(AppConfig.getWeiXinId());
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = url;
                req.miniprogramType = miniProgramType;
                iwxapi.sendReq(req);
                reportMiniProgramType(url, miniProgramType);
                return;
            }
            // Posting to the main looper lets the toast show even when the caller is not on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5163, new Class[0], Void.TYPE).isSupported) {
                        ToastUtil2.toast(R.string.uninstall_wechat);
                    }
                }
            });
        }
    }

    /**
     * Uploads an exception report holding the url and the type, but only in non-debug builds and
     * only when miniProgramType is 1. For example, url "p" with type 1 gives the message
     * "p,type=1".
     */
    public static void reportMiniProgramType(String url, int miniProgramType) {
        if (!PatchProxy.proxy(new Object[]{url, new Integer(miniProgramType)}, null, changeQuickRedirect, true, 5146, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && !Logger.isDebug() && miniProgramType == 1) {
            ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/miniprogramType", url + ",type=" + miniProgramType, "");
        }
    }

    /**
     * Does nothing at all when imageUrl is empty. Otherwise it downloads the image and, on
     * success, sends a mini program message whose thumbnail comes from compressBitmapToBytes.
     * Because false is passed, that message always goes to the chat scene, never the timeline.
     * Here url becomes webpageUrl and path stays separate, whereas shareMiniProgram puts url into
     * path.
     */
    public static void shareMiniProgramWithImageUrl(final String url, final int miniProgramType, final String userName, final String path, final String title, final String desc, String imageUrl) {
        if (!PatchProxy.proxy(new Object[]{url, new Integer(miniProgramType), userName, path, title, desc, imageUrl}, null, changeQuickRedirect, true, 5147, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported && !PhoneUtil.isEmpty(imageUrl)) {
            LJImageLoader.downloadImage(new DownLoadImageService(EngineApplication.getInstance(), imageUrl, new ImageDownLoadCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onDownLoadSuccess(Bitmap bitmap) {
                    if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5164, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = url;
                        miniProgramObj.miniprogramType = miniProgramType;
                        miniProgramObj.userName = userName;
                        miniProgramObj.path = path;
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = title;
                        msg.description = desc;
                        msg.thumbData = ShareHelper.compressBitmapToBytes(bitmap);
                        ShareHelper.sendToWeChat("miniProgram", msg, false);
                    }
                }

                // A failed thumbnail download cancels the share. The toast is posted to the main
                // looper so it shows whichever thread runs this callback.
                public void onDownLoadFailed() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], Void.TYPE).isSupported) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5166, new Class[0], Void.TYPE).isSupported) {
                                    ToastUtil2.toast("分享失败，原因是无法下载缩略图");
                                }
                            }
                        });
                    }
                }
            }));
        }
    }

    /**
     * Single exit for message shares. A new IWXAPI is created, with signature checking on, and the
     * app id is registered on every call, so no API object is kept between shares. The url
     * parameter is only a type tag such as "text" or "webpage" that prefixes the transaction id.
     * inTimeline true selects scene 1 and false selects scene 0.
     */
    private static void sendToWeChat(String url, WXMediaMessage msg, boolean inTimeline) {
        if (!PatchProxy.proxy(new Object[]{url, msg, new Byte(inTimeline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5148, new Class[]{String.class, WXMediaMessage.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(EngineApplication.getInstance(), AppConfig.getWeiXinId(), true);
            if (iwxapi.isWXAppInstalled()) {
                iwxapi.registerApp(AppConfig.getWeiXinId());
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransaction(PhoneUtil.trim(url));
                req.message = msg;
                req.scene = inTimeline ? 1 : 0;
                iwxapi.sendReq(req);
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5167, new Class[0], Void.TYPE).isSupported) {
                        ToastUtil2.toast(R.string.uninstall_wechat);
                    }
                }
            });
        }
    }

    /**
     * Makes a transaction id by appending the current millisecond clock to type. For example,
     * "img" with a clock of 1000 gives "img1000". A null type yields the clock value alone. Two
     * calls with the same type in the same millisecond produce equal ids.
     */
    private static String createTransaction(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 5149, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Hands the PDF at filePath to whichever app the user picks. From Android N on, the file is
     * wrapped in a content URI whose authority is the package name plus ".fileProvider". That
     * authority must match a FileProvider declared in the manifest, or getUriForFile throws. Older
     * versions use a plain file URI.
     */
    public static void sharePdfFile(Context context, String filePath) {
        Uri uri;
        if (!PatchProxy.proxy(new Object[]{context, filePath}, null, changeQuickRedirect, true, 5150, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            File file = new File(filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String p_name = PackageUtil.getPackageName(EngineApplication.getInstance());
                uri = FileProvider.getUriForFile(context.getApplicationContext(), p_name + ".fileProvider", file);
                // The grant names this app's own package, so the read and write permission goes to
                // the app itself rather than to the receiver.
                context.grantUriPermission(p_name, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("application/pdf");
            // A new task lets startActivity work when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The app picked in the chooser gets read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            // resolveActivity returns null when no installed app accepts a SEND of
            // application/pdf, and then a toast is shown instead of an empty chooser. The chooser
            // also needs NEW_TASK, since it starts from the same context.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                Intent chooser = Intent.createChooser(intent, "文件");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            } else {
                ToastUtil2.toast("没有可以处理该pdf文件的应用");
            }
        }
    }

    /**
     * If decoding fails, the null bitmap makes shareBitmap return, so nothing is sent and no
     * message appears.
     */
    public static void shareBase64Image(String base64String, boolean inTimeline) {
        if (!PatchProxy.proxy(new Object[]{base64String, new Byte(inTimeline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5143, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            shareBitmap(decodeBase64Bitmap(base64String), inTimeline);
        }
    }

    /**
     * Uses Base64 flag 0, the default alphabet. Malformed base64 or a null string throws inside
     * the try and yields null. Bytes that decode but are not an image also give null, since
     * decodeByteArray returns null for them.
     */
    private static Bitmap decodeBase64Bitmap(String base64String) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base64String}, null, changeQuickRedirect, true, 5152, new Class[]{String.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64String, 0);
            int size = bytes.length;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null for a null bitmap. Otherwise it compresses at quality 100 and, while the result
     * is 131072 bytes or more, retries at 80, 70 and so on down to 10. Quality then reaches 0 and
     * the loop stops, so at most nine compressions run. A bitmap still too large at quality 10
     * returns that last, oversized array.
     */
    private static byte[] compressBitmapToBytes(Bitmap bitmap) {
        byte[] result = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 5153, new Class[]{Bitmap.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The first pass keeps full quality whenever the image already fits. Note that the
            // next attempt is 80, not 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            result = baos.toByteArray();
            int quality = 80;
            // Lower the JPEG quality step by step until the thumbnail is below 128 KB
            while (result.length >= 131072 && quality > 0) {
                // reset clears the previous attempt, so toByteArray holds only the new JPEG rather
                // than both appended.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                result = baos.toByteArray();
                quality -= 10;
            }
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing for a null bean. The bean's shareChannel list is mapped to share types. When
     * that list is empty or maps to no types, a dialog offers the default web share types. Exactly
     * one type shares straight away with no dialog, and two or more show a dialog limited to those
     * types. Each path builds its own ShareAction from the same entity.
     */
    public static void share(Context act, ShareBean bean) {
        List<ShareType> sharePlatform;
        if (!PatchProxy.proxy(new Object[]{act, bean}, null, changeQuickRedirect, true, 5154, new Class[]{Context.class, ShareBean.class}, Void.TYPE).isSupported && bean != null) {
            BaseShareEntity shareEntity = BaseShareEntity.create(bean);
            if (!CollectionUtil.isEmpty(bean.shareChannel)) {
                sharePlatform = ShareType.getShareType(bean.shareChannel);
            } else {
                sharePlatform = null;
            }
            if (CollectionUtil.isEmpty(sharePlatform)) {
                new ShareDialog(act, ShareType.getDefaultWebShare(), new ShareAction(shareEntity)).show();
            } else if (sharePlatform.size() == 1) {
                new ShareAction(shareEntity).share(act, sharePlatform.get(0));
            } else {
                new ShareDialog(act, sharePlatform, new ShareAction(shareEntity)).show();
            }
        }
    }
}
