// Stand-in for Google Mobile Ads' binder callback of a mediated rewarded ad load.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface he {
	void l0(int code, String message) throws RemoteException;

	void b(int code) throws RemoteException;

	void u0(zze error) throws RemoteException;

	void zzo() throws RemoteException;
}
