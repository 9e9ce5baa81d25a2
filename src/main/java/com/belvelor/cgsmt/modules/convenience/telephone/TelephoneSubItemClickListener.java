/*
 * Dials the tapped row's number straight away with ACTION_CALL. If starting the call fails, it
 * shows a toast saying the number is not valid.
 */
package com.belvelor.cgsmt.modules.convenience.telephone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belvelor.core.util.ToastUtil;

import java.util.Map;

final class TelephoneSubItemClickListener implements AdapterView.OnItemClickListener {
	TelephoneSubItemClickListener(TelephoneSubActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String phoneNumber = (String)((Map)activity.items.get(position)).get("tel_number");
        Context context = activity.context;
        // Any exception from building the URI or starting the call, such as no activity to handle
        // it or a refused permission, ends in the toast.
        try
        {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            context.startActivity(new Intent(Intent.ACTION_CALL, uri));
        }
        catch(Exception ex)
        {
        	ToastUtil.show(context, "手机号不正确");
        }
    }

    final TelephoneSubActivity activity;
}
