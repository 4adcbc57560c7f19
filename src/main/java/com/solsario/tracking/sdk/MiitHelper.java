/*
 * Asks the MdidSdkHelper library for device identifiers and relays them to a caller-supplied
 * AppIdsUpdater. The caller constructs it with a listener and then calls getDeviceIds, which
 * registers this object as the library callback. When the library later calls OnSupport, the three
 * identifiers are formatted into one text block, and the text and the OAID go to the listener.
 */
package com.solsario.tracking.sdk;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public interface AppIdsUpdater {
        void OnIdsAvailable(String ids);

        void OnIdsOAID(String oaid);
    }

    public MiitHelper(AppIdsUpdater callback)
    {
        _listener = callback;
    }

    private int InitMdidSdk(Context context)
    {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With no supplier the listener is never called, so anything the listener would set keeps
        // its previous value.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        String ids = "support: " + (isSupport ? "true" : "false") + "\n";
        ids += ("OAID: " + oaid + "\n");
        ids += ("VAID: " + vaid + "\n");
        ids += ("AAID: " + aaid + "\n");
        if (_listener != null) {
            _listener.OnIdsAvailable(ids);
            _listener.OnIdsOAID(oaid);
        }
    }

    public void getDeviceIds(Context cxt) {
        int errCode = InitMdidSdk(cxt);
        Log.d(getClass().getSimpleName(), "return value: " + errCode);
    }
}
