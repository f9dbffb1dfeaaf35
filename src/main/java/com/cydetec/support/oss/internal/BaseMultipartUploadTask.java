/*
 * Runs one multipart file upload as a Callable. call checks and splits the file, then has the
 * subclass create the upload and fetch per-part URLs, then has it upload the parts and finish.
 * Subclasses hand uploadPart to mPoolExecutor for each part; worker threads read their slice, send
 * it through mApiOperation and record a PartETag, with every counter and list guarded by mLock.
 * The submitting thread blocks in checkWaitCondition until all parts have succeeded, failed or
 * been cancelled, and checkException then rethrows the first recorded failure before completion.
 * The outcome goes to the completion callback, and the pool is shut down on both success and
 * failure.
 */
package com.cydetec.support.oss.internal;

import com.cydetec.support.oss.OSSLog;
import com.cydetec.support.oss.callback.OSSCompletedCallback;
import com.cydetec.support.oss.callback.OSSProgressCallback;
import com.cydetec.support.oss.common.OSSConstants;
import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;
import com.cydetec.support.oss.model.InitiateMultipartUploadResult;
import com.cydetec.support.oss.model.MultipartUploadRequest;
import com.cydetec.support.oss.model.PartETag;
import com.cydetec.support.oss.model.ResumableUploadRequest;
import com.cydetec.support.oss.model.UploadPartRequest;
import com.cydetec.support.oss.model.UploadPartResult;
import com.cydetec.support.oss.network.ExecutionContext;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 分片上传的骨架：切分文件、创建上传（initMultipartUploadUrl）、并发上传各分片到预签名地址、
 * 等全部分片结束后完成上传（doMultipartUpload）。结果或异常交给回调。
 */
public abstract class BaseMultipartUploadTask<Request extends MultipartUploadRequest, Result> implements Callable<Result> {

    /**
     * Guards every counter and list that part workers write, and is the monitor the waiting thread
     * sleeps on.
     */
    protected final Object mLock = new Object();
    protected final InternalRequestOperation mApiOperation;
    protected final Request mRequest;
    protected final ExecutionContext mContext;
    protected final OSSCompletedCallback<Request, Result> mCompletedCallback;
    protected final OSSProgressCallback<Request> mProgressCallback;
    protected final int mRetryCount;

    /**
     * Fixed-size pool for part uploads; releasePool sets it to null, so it can't be used after
     * call ends.
     */
    protected ThreadPoolExecutor mPoolExecutor;
    protected String mUploadFilePath;
    protected File mUploadFile;
    protected long mFileLength;
    protected long mDefinePartSize;
    /**
     * [分片大小, 分片数]
     */
    protected int[] mPartAttr = new int[2];
    protected long mLastPartSize;
    protected InitiateMultipartUploadResult mInitiateMultipartUploadResult;
    protected String mUploadId;
    /**
     * Every succeeded part in completion order; its size is compared with the expected count to
     * decide when to wake the waiting thread.
     */
    protected List<PartETag> mPartETags = new ArrayList<>();
    /**
     * 本次运行中上传成功的分片（续传记录与完成请求用它）
     */
    protected List<PartETag> mTempPartETags = new ArrayList<>();
    /**
     * Sum of byteCount over succeeded parts, reported as progress against mFileLength.
     */
    protected long mUploadedLength;
    /**
     * Parts that passed the cancel check and started; processException uses it as the expected
     * total.
     */
    protected int mRunPartTaskCount;
    /**
     * Failed parts; the expected number of successes is the total minus this.
     */
    protected int mPartExceptionCount;
    /**
     * Keeps the first failure only; later ones are logged and dropped, and checkException rethrows
     * this one.
     */
    protected Exception mUploadException;
    /**
     * Set when a part sees cancellation, which releases the waiter early.
     */
    protected boolean mIsCancel;
    /**
     * Set by notifyMultipartThread and never cleared, so once it is set checkWaitCondition no
     * longer blocks on this instance.
     */
    private boolean mNotified;

    @SuppressWarnings("unchecked")
    public BaseMultipartUploadTask(InternalRequestOperation apiOperation, Request request, int retryCount,
                                   OSSCompletedCallback<Request, Result> completedCallback, ExecutionContext context) {
        mApiOperation = apiOperation;
        mRequest = request;
        mRetryCount = retryCount;
        mCompletedCallback = completedCallback;
        mContext = context;
        mProgressCallback = request.getProgressCallback();
        mUploadFilePath = request.getUploadFilePath();
        // Core and maximum sizes are equal and the queue is unbounded, so parts beyond the pool
        // size wait in the queue instead of being rejected.
        mPoolExecutor = new ThreadPoolExecutor(OSSConstants.DEFAULT_BASE_THREAD_POOL_SIZE, OSSConstants.DEFAULT_BASE_THREAD_POOL_SIZE,
                3000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * 创建上传，取得 uploadId 与各分片的上传地址
     */
    public abstract void initMultipartUploadUrl() throws ClientException, ServiceException;

    public abstract Result doMultipartUpload() throws IOException, ServiceException, ClientException, InterruptedException;

    @Override
    public Result call() throws Exception {
        // The order matters: checkInitData fills mUploadFile and mPartAttr, which both later steps
        // read, and doMultipartUpload needs the part URLs that initMultipartUploadUrl stores.
        try {
            checkInitData();
            initMultipartUploadUrl();
            Result result = doMultipartUpload();
            if (mCompletedCallback != null) {
                mCompletedCallback.onSuccess(mRequest, result);
            }
            return result;
        } catch (ServiceException e) {
            if (mCompletedCallback != null) {
                mCompletedCallback.onFailure(mRequest, null, e);
            }
            throw e;
        } catch (Exception e) {
            // Every other failure, including IOException and InterruptedException, is delivered
            // and rethrown as a ClientException, and is wrapped unless it already is one.
            ClientException clientException = e instanceof ClientException ? (ClientException) e : new ClientException(e.toString(), e);
            if (mCompletedCallback != null) {
                mCompletedCallback.onFailure(mRequest, clientException, null);
            }
            throw clientException;
        } finally {
            if (mRequest instanceof ResumableUploadRequest) {
                // Set only once this task holds the file's hash, so another running upload of the
                // same file keeps its own.
                UploadManager.getInstance().remove(((ResumableUploadRequest) mRequest).fileHash);
            }
            // Runs on success and failure alike: queued parts are dropped and running ones are
            // interrupted.
            releasePool();
        }
    }

    /**
     * 检查文件并按分片大小切分
     */
    protected void checkInitData() throws ClientException {
        if (mUploadFilePath == null) {
            throw new ClientException("upload file path is null");
        }
        mUploadFile = new File(mUploadFilePath);
        // File.length() returns 0 for a missing file, so the checks below reject both missing and
        // empty files.
        mFileLength = mUploadFile.length();
        if (!mUploadFile.isFile() || mFileLength == 0) {
            throw new ClientException("file doesn't exist or is empty: " + mUploadFilePath);
        }
        // A part size of zero or less in the request falls back to the default.
        long partSize = mRequest.getPartSize() > 0 ? mRequest.getPartSize() : OSSConstants.UPLOAD_PART_DEFAULT;
        mDefinePartSize = partSize;
        // Ceiling division. For example, 10,000,000 bytes at 4,194,304 per part gives 3 parts, and
        // the last part is 10,000,000 − 2 × 4,194,304 = 1,611,392 bytes.
        int partCount = (int) ((mFileLength + partSize - 1) / partSize);
        // Part size is kept as an int, matching the int byteCount that uploadPart allocates.
        mPartAttr[0] = (int) partSize;
        mPartAttr[1] = partCount;
        mLastPartSize = mFileLength - (long) (partCount - 1) * partSize;
    }

    /**
     * Throws rather than returning a flag, so the caller stops at this point; call then reports it
     * as a ClientException.
     */
    protected void checkCancel() throws ClientException {
        if (mContext.getCancellationHandler().isCancelled()) {
            throw new ClientException("multipart upload is cancelled");
        }
    }

    /**
     * 读取并上传第 readIndex 个分片（分片号 readIndex+1），在线程池中运行
     */
    public void uploadPart(int readIndex, int byteCount, int partNumberTotal) {
        // A part skipped for cancellation is never added to mRunPartTaskCount. Setting mIsCancel
        // and notifying wakes the waiter, because this part will never report.
        if (mContext.getCancellationHandler().isCancelled()) {
            synchronized (mLock) {
                mIsCancel = true;
                mLock.notifyAll();
            }
            return;
        }
        synchronized (mLock) {
            mRunPartTaskCount++;
        }
        int partNumber = readIndex + 1;
        // Each worker opens its own read-only handle, so concurrent seeks don't interfere;
        // try-with-resources closes it on every path.
        try (RandomAccessFile raf = new RandomAccessFile(mUploadFile, "r")) {
            byte[] content = new byte[byteCount];
            // The offset is the index times the full part size, widened to long before multiplying
            // so large files don't overflow int; readFully throws if fewer than byteCount bytes
            // remain.
            raf.seek((long) readIndex * mPartAttr[0]);
            raf.readFully(content);
            // Part numbers are 1-based, so index 0 uses the URL for part 1.
            String url = mInitiateMultipartUploadResult.getUploadUrl(partNumber);
            if (url == null) {
                throw new ClientException("no upload url for part " + partNumber);
            }
            UploadPartResult result = mApiOperation.syncUploadPart(new UploadPartRequest(url, partNumber, content), mContext);
            // All bookkeeping for a success happens under mLock, so the counts the waiter checks
            // stay consistent with each other.
            synchronized (mLock) {
                PartETag eTag = new PartETag(partNumber, result.etag);
                mPartETags.add(eTag);
                mTempPartETags.add(eTag);
                // Re-sorted by part number after every add, because parts finish in any order and
                // the completion request is built from this list.
                Collections.sort(mTempPartETags, new Comparator<PartETag>() {
                    @Override
                    public int compare(PartETag o1, PartETag o2) {
                        return o1.getPartNumber() - o2.getPartNumber();
                    }
                });
                mUploadedLength += byteCount;
                // A failure in the subclass hook or the progress callback is recorded as the
                // upload's exception but does not undo this part's success.
                try {
                    uploadPartFinish(eTag);
                    onProgressCallback(mRequest, mUploadedLength, mFileLength);
                } catch (Exception e) {
                    OSSLog.d("after upload part " + partNumber + " failed: " + e);
                    if (mUploadException == null) {
                        mUploadException = e;
                    }
                }
                // Wakes the waiter once successes plus failures reach the total; for example, with
                // 5 parts and 1 failure it wakes at the 4th success.
                if (mPartETags.size() == partNumberTotal - mPartExceptionCount) {
                    notifyMultipartThread();
                }
            }
        } catch (Exception e) {
            OSSLog.d("upload part " + partNumber + " failed: " + e);
            // Read, URL and network failures are all counted as a failed part.
            processException(e);
        }
    }

    /**
     * 一个分片失败：记下异常；没有分片还在进行时唤醒等待的线程
     */
    public void processException(Exception e) {
        synchronized (mLock) {
            mPartExceptionCount++;
            if (mUploadException == null) {
                mUploadException = e;
            }
            // Records that cancellation was seen, so the waiter stops blocking.
            if (mContext.getCancellationHandler().isCancelled() && !mIsCancel) {
                mIsCancel = true;
            }
            // Compares successes with the parts started so far rather than the total. For example,
            // with 3 started, 1 failed and 2 done, it notifies.
            if (mPartETags.size() == mRunPartTaskCount - mPartExceptionCount) {
                notifyMultipartThread();
            }
        }
    }

    /**
     * 是否要等分片上传。本实现在锁内等到全部分片结束（成功、失败或取消）才返回 false，
     * 这样分片在调用方进入等待之前就结束时，通知也不会丢失。
     */
    protected boolean checkWaitCondition(int partNum) throws InterruptedException {
        synchronized (mLock) {
            // The loop guards against spurious wakeups; it exits when notified, when cancelled, or
            // when successes equal the total minus failures.
            while (!mNotified && !mIsCancel && mPartETags.size() != partNum - mPartExceptionCount) {
                mLock.wait();
            }
        }
        return false;
    }

    /**
     * Both callers hold mLock, which notifyAll requires.
     */
    protected void notifyMultipartThread() {
        mNotified = true;
        mLock.notifyAll();
    }

    /**
     * 有分片失败或任务被取消时抛出
     */
    public void checkException() throws IOException, ServiceException, ClientException {
        // Cancellation takes precedence over any recorded part error.
        if (mContext.getCancellationHandler().isCancelled()) {
            throw new ClientException("multipart upload is cancelled");
        }
        // The field is read once into a local, then rethrown with its own type if it is one of the
        // declared ones, and wrapped otherwise.
        Exception e = mUploadException;
        if (e == null) {
            return;
        }
        if (e instanceof IOException) {
            throw (IOException) e;
        } else if (e instanceof ServiceException) {
            throw (ServiceException) e;
        } else if (e instanceof ClientException) {
            throw (ClientException) e;
        }
        throw new ClientException(e.toString(), e);
    }

    /**
     * 一个分片成功后（持有 mLock 时）调用，子类可记录续传信息
     */
    public void uploadPartFinish(PartETag eTag) throws Exception {
    }

    /**
     * Does nothing here; it is an override point.
     */
    public void clearLocalRecord() {
    }

    /**
     * uploadPart calls this while holding mLock, so the progress callback runs under the lock and
     * should return quickly.
     */
    protected void onProgressCallback(Request request, long currentSize, long totalSize) {
        if (mProgressCallback != null) {
            mProgressCallback.onProgress(request, currentSize, totalSize);
        }
    }

    protected void releasePool() {
        if (mPoolExecutor != null) {
            // Drops the part uploads that have not started, then interrupts running ones; nulling
            // the field makes a second call do nothing.
            mPoolExecutor.getQueue().clear();
            mPoolExecutor.shutdownNow();
            mPoolExecutor = null;
        }
    }
}
