/*
 * Each start sends one request; the success listener or the error listener then stops the service
 * with that start's id. Saving uses the database from DrivingApplication, the same store
 * CheckInformation_Activity reads.
 */
package com.solrino.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.CheckMessage;
import com.lidroid.xutils.exception.DbException;

/**
 * Started by the home screen, and again by it after each login: fetches the user's messages from
 * the server and keeps them in the local database, where CheckInformation_Activity reads them. The
 * service stops itself once the request has answered, whether it succeeded or not.
 */
public class MessageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Null, because the service only handles start requests and cannot be bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		APIControl.getInstance().getMyNotifications(this, new DataResponseListener<CheckMessage>() {

			@Override
			public void onResponse(CheckMessage response) {
				// Only code 1 carries messages; saveOrUpdate keeps one row per message id, so a
				// second fetch does not duplicate the rows already stored.
				if (response.getCode() == 1 && response.getData() != null
						&& !response.getData().isEmpty()) {
					try {
						DrivingApplication.getDbUtils(MessageService.this).saveOrUpdateAll(response.getData());
					} catch (DbException e) {
						// A database error is only logged; the service still stops below.
						e.printStackTrace();
					}
				}
				// stopSelf with this start id stops the service only if no later start came in, so
				// a restart while a request is running lives until its own answer.
				stopSelf(startId);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				stopSelf(startId);
			}
		});
		// If the system kills the service, it is not restarted until it is started again.
		return START_NOT_STICKY;
	}
}
