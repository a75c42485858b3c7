package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Common superclass for AIDL-generated client proxies. */
public class ServiceProxy implements IInterface {

	public final IBinder remote;
	public final String descriptor;

	/** Sends the transaction and returns the reply parcel. */
	public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			// Rethrows any exception the remote side wrote into the reply, so the caller never
			// gets a failed reply back.
			reply.readException();
			return reply;
		} catch (RuntimeException e) {
			// On failure the reply is recycled here, since the caller never receives it; on
			// success the caller owns it and must recycle it.
			reply.recycle();
			throw e;
		} finally {
			// The request parcel is always recycled, so callers must not touch it after this call.
			data.recycle();
		}
	}

	/** Creates a parcel with the interface token already written. */
	public final Parcel obtainRequestParcel() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	public ServiceProxy(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}
}
