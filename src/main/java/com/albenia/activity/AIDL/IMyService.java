/*
 * The Java that the aidl tool generates from
 *   package com.albenia.activity.AIDL;
 *   interface IMyService { String getValue(); }
 * written out by hand, since no aidl compiler is at hand.
 */
package com.albenia.activity.AIDL;

/**
 * Binder interface with one call, getValue, which returns a String. Stub is the side that serves
 * it, Proxy is the side that calls it, and both must use the same DESCRIPTOR and
 * TRANSACTION_getValue.
 */
public interface IMyService extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.albenia.activity.AIDL.IMyService {
        /**
         * The proxy writes this as the interface token and the stub checks it with
         * enforceInterface, so a mismatch between the two ends makes the call be rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.albenia.activity.AIDL.IMyService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it, so asInterface can hand it out directly without a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.albenia.activity.AIDL.IMyService interface,
         * generating a proxy if needed.
         */
        public static com.albenia.activity.AIDL.IMyService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Inside the stub's own process this returns the stub itself and calls run directly.
            // For a binder from another process it is null, and a Proxy wraps the binder instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.albenia.activity.AIDL.IMyService))) {
                return ((com.albenia.activity.AIDL.IMyService) iin);
            }
            return new com.albenia.activity.AIDL.IMyService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // A descriptor query is answered without enforceInterface, since the caller is
                // asking which interface this is.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getValue: {
                    // The reply is written in the same order the proxy reads it: writeNoException
                    // first, then the string, to match readException then readString.
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getValue();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Any other code goes to Binder, which handles the system transactions or
                    // returns false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.albenia.activity.AIDL.IMyService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String getValue() throws android.os.RemoteException {
                // Both parcels come from a pool. The finally block recycles them even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getValue, _data, _reply, 0);
                    // readException rethrows an exception the serving side recorded; if there is
                    // none, readString takes the value the stub wrote.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * This is the first code free for user calls. A second method would take
         * FIRST_CALL_TRANSACTION + 1.
         */
        static final int TRANSACTION_getValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public java.lang.String getValue() throws android.os.RemoteException;
}
