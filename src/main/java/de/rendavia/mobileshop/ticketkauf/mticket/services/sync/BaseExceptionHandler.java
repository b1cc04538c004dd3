package de.rendavia.mobileshop.ticketkauf.mticket.services.sync;

import android.content.Intent;
import android.os.Bundle;

import de.rendavia.mobileshop.ticketkauf.mticket.services.BaseHttpService;

/**
 * Receives an exception that a worker could not handle and reports it as the service's result.
 */
public interface BaseExceptionHandler {
    void onExceptionThrown(String tag, Intent intent, BaseHttpService.ServiceResult result, Bundle bundle);
}
