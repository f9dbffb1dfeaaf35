/*
 * Decodes one captured frame on a worker run scheduled by a Dispatcher: enqueue hands the runnable
 * to the dispatcher, run feeds the frame to its own BarcodeProcessor, and cancel forwards to that
 * processor. Each method first checks the Robust patch hook and returns early when the hook
 * reports it handled the call.
 */
package com.cydetec.common.qrcode.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProcessRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
	private Dispatcher dispatcher;
    private BarcodeProcessor mBarcodeProcessor;
    private FrameData frameData;

    ProcessRunnable(Dispatcher dispatcher,FrameData frameData){
        this.dispatcher = dispatcher;
        this.frameData = frameData;
        mBarcodeProcessor = new BarcodeProcessor();
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8635,new Class[0],Void.TYPE).isSupported){
            return;
        }
        try{
            // Short-circuit order matters: when left or top is zero the brightness analysis is
            // skipped and bytes are always processed; otherwise processing happens only if
            // analysisBrightness returns false.
            if(frameData.left==0 || frameData.top==0||!mBarcodeProcessor.analysisBrightness(frameData.data,frameData.width,frameData.height)){
                mBarcodeProcessor.processBytes(frameData.data, frameData.left, frameData.top, frameData.width, frameData.height, frameData.rowWidth, frameData.rowHeight);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            // Runs even after an exception, so the dispatcher is always told this runnable ended.
            dispatcher.finished(this);
        }
    }

    void cancel(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8636,new Class[0],Void.TYPE).isSupported){
            return;
        }
        mBarcodeProcessor.cancel();
    }

    public int enqueue(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8637,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return ((Integer)result.result).intValue();
        }
        // The returned int is whatever the dispatcher's enqueue reports.
        return dispatcher.enqueue(this);
    }
}
