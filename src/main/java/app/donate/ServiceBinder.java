package app.donate;

import android.os.Binder;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

/**
 * This class binds clients to the service.
 */
public final class ServiceBinder extends Binder {

    /**
     * The service instance that is handed to clients when they bind.
     */
    public final MainService service;

    public ServiceBinder(MainService service) {
        this.service = service;
    }
}
