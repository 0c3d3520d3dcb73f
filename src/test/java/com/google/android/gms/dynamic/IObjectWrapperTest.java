/*
 * Checks the binder plumbing of IObjectWrapper.Stub. asInterface maps null to null, a local stub
 * to itself and any other binder to a proxy around it, and the stub answers the
 * interface-descriptor transaction with its descriptor string.
 */
package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IObjectWrapperTest {

	@Test
	public void asInterfaceGivesNullLocalOrProxy() {
		IObjectWrapper.Stub local = new IObjectWrapper.Stub() {
		};
		assertNull(IObjectWrapper.Stub.asInterface(null));
		assertSame(local, IObjectWrapper.Stub.asInterface(local));
		// A plain Binder has no local IObjectWrapper, so asInterface must wrap it in a proxy.
		Binder remote = new Binder();
		IObjectWrapper proxy = IObjectWrapper.Stub.asInterface(remote);
		assertNotSame(remote, proxy);
		assertSame(remote, proxy.asBinder());
	}

	@Test
	public void interfaceTransactionAnswersTheDescriptor() throws Exception {
		Parcel data = Parcel.obtain(), reply = Parcel.obtain();
		assertTrue(new IObjectWrapper.Stub() {
		}.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
		// The reply is rewound before reading what transact wrote into it.
		reply.setDataPosition(0);
		assertEquals("com.google.android.gms.dynamic.IObjectWrapper", reply.readString());
	}
}
