/*
 * An AsyncTask that computes the SHA-1 of local files in the background and adds each one as a
 * "fileHash" parameter to the matching URL, delivering the list to a callback on the main thread.
 * URLs come from the constructor and local paths from the first list passed to execute, paired by
 * index. If the paths are missing, empty or a different size from the URLs, the original URL list
 * is returned unchanged.
 */
package com.ke.libcore.support.file;

import android.os.AsyncTask;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.StringUtil2;
import com.cydetec.support.oss.common.utils.BinaryUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileHashTask extends AsyncTask<List<String>, Void, List<String>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ResultCallback listener;
    private final List<String> list;

    public FileHashTask(List<String> list, ResultCallback listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public List<String> doInBackground(List<String>... lists) {
        return computeHashedUrls(lists);
    }

    @Override
    public void onPostExecute(List<String> strings) {
        deliverResult(strings);
    }

    public List<String> computeHashedUrls(List<String>... lists) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lists}, this, changeQuickRedirect, false, 4444, new Class[]{List[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        if (lists == null || lists.length == 0) {
            return list;
        }

        // Only the first execute argument is read; any further lists are ignored.
        List<String> realPathList = lists[0];
        if (CollectionUtil2.isEmpty(realPathList) || CollectionUtil2.isEmpty(list) || realPathList.size() != list.size()){
            return list;
        }

        List<String> hashedList = new ArrayList<>();

        // Each pair is handled on its own. For example, with URLs [u1, u2] and paths [p1, p2]
        // where p2 cannot be read, the result is [u1 with fileHash added, u2].
        for (int i = 0; i < realPathList.size(); i++) {
            String url = list.get(i);
            String filePath = realPathList.get(i);
            String hash = null;
            try {
                hash = BinaryUtil.fileToSHA1(filePath);
                HashMap<String, String> params = new HashMap<>();
                params.put("fileHash", hash);
                String hashedUrl = StringUtil2.appendParams(url, params);

                hashedList.add(hashedUrl);
            } catch (Exception e) {
                hashedList.add(url);
            }
        }

        return hashedList;
    }

    /**
     * Runs on the main thread from onPostExecute. A null listener means the result is dropped.
     */
    public void deliverResult(List<String> results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 4445, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(results);
        if (listener != null) {
            listener.onResult(results);
        }
    }

    public interface ResultCallback {
        void onResult(List<String> results);
    }
}
