/*
 * A sticky background service that, on each start request, launches a one-shot thread and a
 * repeating timer, both of which print to standard output. onDestroy cancels the current timer.
 */
package org.cocos2dx.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Cocos2dxService extends Service {
    private Timer timer;

    @Override public void onCreate() {
        super.onCreate();
    }

    /**
     * Each start request creates another thread and a new timer; the earlier timer is cancelled
     * here, and the last one at onDestroy.
     */
    @Override public int onStartCommand(Intent in, int flags, int startId){

        MessageThread thread = new MessageThread();
        thread.start();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                System.out.println(">>>>>>>>>>>>serverdata>>>>>>>>>sds>>>>>serverdata");
            }
        };
        if (timer != null) {
            timer.cancel();
        }
        // A daemon timer thread does not keep the process alive. The task first fires after 1000
        // ms and then every 1000 ms.
        timer = new Timer(true);
        timer.schedule(task, 1000, 1000);
        super.onStartCommand(in, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read, so a null one on restart does no harm.
        return START_STICKY;
    }

    class MessageThread extends Thread{
        /**
         * Captured when the thread object is built, so the printed value is the creation time,
         * about 500 ms before the print.
         */
        final Date date = new Date();
        public void run(){
            try {
                Thread.sleep(500);//阻断0.5秒
                System.out.println(">>>>>>>>>>>>serverdata>>>>>>>>>>>>>>serverdata" + date.getTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }



    public static native void servercall(String data);

    @Override public void onDestroy() {
        System.out.println(">>>>>>>>>>>>serverdata>>>>>>>>>>>>>>onDestroy");
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }
}
