/*
 * Turns rotation-vector sensor readings into a value from 0 to 1 and publishes it through LiveData
 * for the HTML ticket. onAttach resets the state, looks up the default rotation-vector sensor,
 * derives a symmetric clamp range from its maximum range and registers this object as a listener
 * at UI rate. Each matching event's Y component is clamped into that range, rescaled by normalize
 * and emitted as OnEmit. onDetach zeroes the range, unregisters and drops the sensor references,
 * so attach and detach are meant to be called in pairs.
 */
package com.meltarel.ticketing.screens.ticket.detail

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject

class DefaultHtmlTicketDeviceMotionBehavior @Inject constructor() : HtmlTicketDeviceMotionBehavior, SensorEventListener {

    private val _state = MutableLiveData<HtmlTicketSensorState>(HtmlTicketSensorState.Uninitialized)
    override val state: LiveData<HtmlTicketSensorState> = _state
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    private val sensorType = Sensor.TYPE_ROTATION_VECTOR
    private var minSensorValue = 0.0f
    private var maxSensorValue = 0.0f
    override fun onAttach(context: Context) {
        // Writes only when needed, so a re-attach notifies observers of the reset but the first
        // attach does not repeat Uninitialized.
        if (_state.value != HtmlTicketSensorState.Uninitialized) {
            _state.value = HtmlTicketSensorState.Uninitialized
        }

        sensorManager = context.getSystemService(SensorManager::class.java)
        sensor = sensorManager?.getDefaultSensor(sensorType)
        // Uses 66% of the sensor's maximum range: with a maximumRange of 1.0 the bounds are -0.66
        // and 0.66, and with no sensor both bounds stay 0.
        maxSensorValue = (sensor?.maximumRange ?: 0f) * 0.66f
        minSensorValue = -maxSensorValue
        sensorManager?.registerListener(
            /* listener = */ this,
            /* sensor = */ sensor,
            /* samplingPeriodUs = */ SensorManager.SENSOR_DELAY_UI
        )
    }

    override fun onDetach() {
        minSensorValue = 0.0f
        maxSensorValue = 0.0f
        sensorManager?.unregisterListener(this)
        sensorManager = null
        sensor = null
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // NOOP
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Ignores events from any sensor type other than the rotation vector.
        if (event.sensor.type == sensorType) {
            // Y-axis component, clamped to the usable sensor range
            val eventValue = event.values?.getOrNull(1) ?: 0.0f
            // Out-of-range values are pinned to the nearest bound; with bounds of ±0.66, a reading
            // of 0.9 becomes 0.66 and -1.0 becomes -0.66.
            val eventValueNormalized =
                if (eventValue in minSensorValue..maxSensorValue) eventValue
                else if (eventValue < minSensorValue) minSensorValue
                else maxSensorValue
            _state.value = HtmlTicketSensorState.OnEmit(normalize(eventValueNormalized))
        }
    }

    /**
     * Maps min..max linearly onto 0..1: with bounds of ±0.66, -0.66 gives 0, 0 gives 0.5 and 0.33
     * gives 0.75.
     */
    fun normalize(motionVectorValue: Float) =
        (motionVectorValue - minSensorValue) / (maxSensorValue - minSensorValue)
}
