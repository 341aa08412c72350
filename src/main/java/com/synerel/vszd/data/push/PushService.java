/*
 * Background service that retries device registration with the push backend once a minute until it
 * succeeds, then starts MQTTService and stops itself. Each start command builds a fresh PushAPI
 * and launches a registration thread; the isRegister flag is shared between that thread and the
 * service instance.
 */
package com.synerel.vszd.data.push;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.synerel.vszd.data.push.mqtt.MQTTService;
import com.synerel.vszd.helper.AccountHelper;

public class PushService extends Service {

    private static final int ID = 2;
    PushAPI api;
    boolean isRegister = false;

    /**
     * Binding is not supported; the service is only ever started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 放在后台执行不阻塞主线程
        api = new PushAPI(PushService.this);
        PushThread myThread = new PushThread();
        new Thread(myThread).start();
        // With START_NOT_STICKY, if the process is killed the system does not restart the service
        // until something starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Registers on an AsyncTask only for a logged-in user; the result is discarded and isRegister
     * is not updated.
     */
    void register() {
        if (AccountHelper.getInstance()
                .isLogin()) {
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        return api.registerPush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {

                }
            }.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class PushThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    if (!isRegister) {
                        isRegister = api.registerPush();

                        if (isRegister) {
                            Intent intent = new Intent(PushService.this, MQTTService.class);
                            startService(intent);
                            // Registration has succeeded, so the loop breaks. The finally block
                            // then skips its sleep because isRegister is true.
                            stopSelf();
                            break;
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    // 注册失败时一分钟后重试
                    if (!isRegister) {
                        try {
                            Thread.sleep(60000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
