// Stand-in for UMeng push's UTrack (push service that can't be had here): only the alias callback type.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
