/*
 * Uploads a file in parts so that an interrupted upload can resume. initMultipartUploadUrl hashes
 * the file, claims the hash in UploadManager, and asks the server to initiate the upload. It then
 * merges the parts the server reports with the parts saved locally under the upload id.
 * doMultipartUpload either returns a URL the server already supplied, or submits each missing part
 * to the pool, waits on mLock, and completes the upload. Part callbacks persist mTempPartETags and
 * count failures. initMultipartUploadUrl must run first because it sets mUploadId, mPartETags and
 * mAlreadyUploadIndex.
 */
package com.cydetec.support.oss.internal;

import android.text.TextUtils;

import com.cydetec.support.oss.OSSLog;
import com.cydetec.support.oss.callback.OSSCompletedCallback;
import com.cydetec.support.oss.common.utils.BinaryUtil;
import com.cydetec.support.oss.common.utils.FileUtils;
import com.cydetec.support.oss.common.utils.OSSSharedPreferences;
import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;
import com.cydetec.support.oss.model.CompleteMultipartUploadRequest;
import com.cydetec.support.oss.model.InitiateMultipartUploadResult;
import com.cydetec.support.oss.model.InitiateResumeableUploadRequest;
import com.cydetec.support.oss.model.PartETag;
import com.cydetec.support.oss.model.ResumableUploadRequest;
import com.cydetec.support.oss.model.ResumableUploadResult;
import com.cydetec.support.oss.network.ExecutionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResumableUploadTask extends BaseMultipartUploadTask<ResumableUploadRequest, ResumableUploadResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 1-based part numbers known to be uploaded, from the server or the local record; used to skip
     * parts and to avoid counting a part's bytes twice.
     */
    private List<Integer> mAlreadyUploadIndex = new ArrayList<>(); // 已经上传的分片
    /**
     * Maps an upload id to a JSON array of {partNumber, ETag} entries written by uploadPartFinish.
     */
    private OSSSharedPreferences mSp = null; // 记录uploadid 和 uploadparts ，用于续传

    public ResumableUploadTask(InternalRequestOperation apiOperation, ResumableUploadRequest request,
                               OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> completedCallback
            , ExecutionContext context) {
        super(apiOperation, request, 0, completedCallback, context);

        mSp = OSSSharedPreferences.instance(mContext.getApplicationContext());
    }

    @Override
    public void initMultipartUploadUrl() throws ClientException, ServiceException {
        // Returns early when PatchProxy reports the call as handled; the same guard opens every
        // method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31864, new Class[0], void.class).isSupported) {
            return;
        }
        // The SHA-1 of the file content identifies it both for the concurrent-upload guard and for
        // the initiate request.
        String hash = BinaryUtil.fileToSHA1(mUploadFilePath);

        OSSLog.d("[fileHash] : " + hash);
        // add returns false for an empty hash or one already registered, so a second task for the
        // same content fails with -1000 instead of running alongside.
        if(!UploadManager.getInstance().add(hash)) {
            OSSLog.d(hash + " : is uploading");
            throw new ClientException(-1000, "file upload task is running");
        }
        mRequest.fileHash = hash;
        // 初始化分片
        InitiateResumeableUploadRequest request = new InitiateResumeableUploadRequest(mRequest.fileType.name().toLowerCase()
                , mFileLength
                , mDefinePartSize
                , mPartAttr[1]
                , hash
                , mUploadFile.getName()
                , FileUtils.getMimeType(mUploadFilePath), "unknown");
        // mPartAttr[1] is the part count sent to the server, and mPartAttr[0] is the regular part
        // size used below.
        mInitiateMultipartUploadResult = mApiOperation.initResumableUpload(request).getResult();
        // 服务端已直接返回地址时无需分片上传
        if (mInitiateMultipartUploadResult.result != null
                && !TextUtils.isEmpty(mInitiateMultipartUploadResult.result.url)) {
            // A URL in the result means no parts are needed; mUploadId stays unset and
            // doMultipartUpload returns that URL.
            return;
        }
        // 赋值mUploadId
        mUploadId = mInitiateMultipartUploadResult.uploadId;

        // 确定是否已经有分片上传了
        if (mInitiateMultipartUploadResult.uploaded != null) {
            List<InitiateMultipartUploadResult.UploadedBean> uploaded = mInitiateMultipartUploadResult.uploaded;
            for (int i = 0; i < uploaded.size(); i++) {
                InitiateMultipartUploadResult.UploadedBean partExitCheckResult = uploaded.get(i);
                mPartETags.add(new PartETag(partExitCheckResult.partNumber, partExitCheckResult.etag));
                mAlreadyUploadIndex.add(partExitCheckResult.partNumber);
                // Every part except the last counts a full part size; the last counts
                // mLastPartSize. With part size 100, 3 parts and a last part of 40, server parts 1
                // and 3 add 140.
                if(partExitCheckResult.partNumber != mPartAttr[1]) {
                    mUploadedLength += mPartAttr[0];
                } else {
                    mUploadedLength += mLastPartSize;
                }
            }
        }
        OSSLog.d("mUploadedLength  ：" + mUploadedLength);

        // 本地文件缓存上传文件记录，查询并加入上传文件已上传分片集合
        String saveData = mSp.getStringValue(mUploadId);
        OSSLog.d("local upload save : " + saveData);
        try {
            if (!TextUtils.isEmpty(saveData)) {
                JSONArray array = new JSONArray(saveData);
                for(int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    int partNumber = object.optInt("partNumber");
                    String partETag = object.optString("ETag");
                    PartETag eTag = new PartETag(partNumber, partETag);
                    // Every local entry goes into mTempPartETags, the list sent on completion, but
                    // only part numbers not yet seen update mPartETags and mUploadedLength.
                    mTempPartETags.add(eTag);
                    if (mAlreadyUploadIndex.contains(partNumber)) {
                        continue;
                    }
                    mPartETags.add(eTag);
                    mAlreadyUploadIndex.add(partNumber);
                    if(partNumber != mPartAttr[1]) {
                        mUploadedLength += mPartAttr[0];
                    } else {
                        mUploadedLength += mLastPartSize;
                    }
                }
            }
        } catch (Exception e) {
            // A malformed record is only logged; entries parsed before the error stay applied.
            e.printStackTrace();
        }
        OSSLog.d("mUploadedLength  ：" + mUploadedLength);
    }

    @Override
    public ResumableUploadResult doMultipartUpload()
            throws IOException, ServiceException, ClientException, InterruptedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31865, new Class[0],
                ResumableUploadResult.class);
        if (proxyResult.isSupported) {
            return (ResumableUploadResult) proxyResult.result;
        }
        // With a server-supplied URL, full progress is reported and the URL and path are returned
        // without uploading parts or sending a complete request.
        if (mInitiateMultipartUploadResult != null && mInitiateMultipartUploadResult.result != null
                && !TextUtils.isEmpty(mInitiateMultipartUploadResult.result.url)) {
            ResumableUploadResult result = new ResumableUploadResult();
            result.url = mInitiateMultipartUploadResult.result.url;
            result.path = mInitiateMultipartUploadResult.result.path;
            if (null != mProgressCallback) {
                mProgressCallback.onProgress(mRequest, mFileLength, mFileLength);
            }
            return result;
        }

        // Starts at the bytes already uploaded and grows by each submitted part, so the last
        // part's size is whatever the file has left.
        long downloadedLength = mUploadedLength;

        checkCancel();

        // Holds the regular part size until the last part overwrites it.
        int lastPartindex = mPartAttr[0];

        int lastPartNum = mPartAttr[1];

        if(mPartETags.size() > 0 && mAlreadyUploadIndex.size() > 0) {
            // Resumed parts covering more bytes than the file has mean the file differs from the
            // one they were uploaded from.
            if(mUploadedLength > mFileLength) {
                OSSLog.d("upload size > file size");
                throw new ClientException("The uploading file is inconsistent with before");
            }
            if(null != mProgressCallback) {
                mProgressCallback.onProgress(mRequest, mUploadedLength, mFileLength);
            }
        }

        // Seeded with the count of known parts; processException compares it with mPartETags size
        // minus failures.
        mRunPartTaskCount = mPartETags.size();
        for (int i = 0; i < lastPartNum; i++) {
            // Part numbers are 1-based, while readIndex stays the 0-based position passed to
            // uploadPart.
            int partNumber = i + 1;
            if(mAlreadyUploadIndex.size() != 0 && mAlreadyUploadIndex.contains(partNumber)) {
                continue;
            }
            int readIndex = i;
            if (mPoolExecutor != null) {
                if (i == lastPartNum - 1) // 如果是最后一个分片
                {
                    // File 250, part size 100, 3 parts, none uploaded: parts 1 and 2 raise
                    // downloadedLength to 200, so the last part is 50. Skipped parts are already
                    // counted through mUploadedLength.
                    lastPartindex = (int) (mFileLength - downloadedLength);
                }
                // 更新已下载的totallength
                downloadedLength += lastPartindex;
                // Copied into a final local because the anonymous Runnable cannot capture
                // lastPartindex, which is reassigned.
                final int byteCount = lastPartindex;
                mPoolExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        OSSLog.d("upload part : " + lastPartNum);
                        uploadPart(readIndex, byteCount, lastPartNum);
                    }
                });
            }
        }
        // 等待所有分片任务完成
        if (checkWaitCondition(lastPartNum)) {
            synchronized (mLock) {
                // Released by a notify on mLock, e.g. from processException on cancellation or
                // through notifyMultipartThread.
                mLock.wait();
            }
        }

        // 根据上面的wait结果刷新状态
        checkException();

        // Reached only after the wait, so part failures are checked before completion is
        // requested.
        ResumableUploadResult result = completeResumableUploadResult();
        releasePool();
        return result;
    }

    public ResumableUploadResult completeResumableUploadResult() throws ClientException, ServiceException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31866, new Class[0],
                ResumableUploadResult.class);
        if (proxyResult.isSupported) {
            return (ResumableUploadResult) proxyResult.result;
        }
        OSSLog.d("complete upload");

        // The part list sent is mTempPartETags, not mPartETags.
        CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(mUploadId, mTempPartETags);
        ResumableUploadResult result = mApiOperation.syncCompleteResumableUpload(complete);
        mUploadedLength = 0; // 重置为0
        // 清除本地分片数据
        clearLocalRecord();
        return result;
    }

    @Override
    public void checkException() throws IOException, ServiceException, ClientException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31867, new Class[0], void.class).isSupported) {
            return;
        }

        super.checkException();
    }

    @Override
    public void processException(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 31868,
                new Class[]{Exception.class}, void.class).isSupported) {
            return;
        }
        // Under mLock so the counters and any notify agree with the thread waiting in
        // doMultipartUpload.
        synchronized (mLock) {
            mPartExceptionCount++;
            mUploadException = e;
            // 如果是用户主动取消，停止请求
            if (mContext.getCancellationHandler().isCancelled() && !mIsCancel) {
                mIsCancel = true;
                mLock.notify();
            }
            // With 4 run tasks, 3 ETags and 1 failure, 3 equals 4 - 1, so this last failing part
            // wakes the main thread.
            if (mPartETags.size() == mRunPartTaskCount - mPartExceptionCount) {
                // 最会一个失败的分片任务通知主任务wait状态刷新
                notifyMultipartThread();
            }
        }
    }

    @Override
    public void uploadPartFinish(PartETag eTag) throws Exception {
        if (PatchProxy.proxy(new Object[]{eTag}, this, changeQuickRedirect, false, 31869,
                new Class[]{PartETag.class}, void.class).isSupported) {
            return;
        }
        // 缓存已经上传分片
        JSONArray array = new JSONArray();
        for (int i = 0; i < mTempPartETags.size(); i++) {
            JSONObject object = new JSONObject();
            object.put("partNumber", mTempPartETags.get(i).getPartNumber());
            object.put("ETag", mTempPartETags.get(i).getETag());
            array.put(object);
        }
        mSp.setStringValue(mUploadId, array.toString());
        // When cancelled, the progress reached so far is reported.
        if (mContext.getCancellationHandler().isCancelled()) {
            onProgressCallback(mRequest, mUploadedLength, mFileLength);
        }
    }

    @Override
    public void clearLocalRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31870, new Class[0], void.class).isSupported) {
            return;
        }
        OSSLog.d("clearLocalRecord");
        mSp.removeKey(mUploadId);
    }
}
