/*
 * Extension helpers that route a Point to its Firebase or detail source by the point's concrete
 * type. The two builder functions wrap the vehicles or stations node under the path "config id/v3"
 * in an RxGeofireWrapperInteractor. The Point extensions dispatch VehiclePoint and StationPoint to
 * those builders or to PointsDetailInteractor, and return null for any other Point subtype.
 */
package com.cynenix.sharingmsp.model.firebase

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.cynenix.firebase.msp.interactor.RxGeofireWrapperInteractor
import com.cynenix.firebase.msp.model.Envelope
import com.cynenix.firebase.msp.model.PointConfiguration
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.search.Entry
import com.cynenix.search.model.Point
import com.cynenix.sharingmsp.io.pointdetail.PointsDetailInteractor
import com.cynenix.sharingmsp.model.PointsDetailResponse

import io.reactivex.Observable

fun FirebaseDatabase.getGeoFireVehicleForConfig(config: MspConfiguration): RxGeofireWrapperInteractor<FirebaseVehicleModel> {
    val vehiclesFirebase: DatabaseReference = getReference(config.id).child("v3").child("vehicles")
    // The anonymous GenericTypeIndicator subclass keeps the generic Envelope type available at
    // runtime for Firebase deserialization.
    return RxGeofireWrapperInteractor(
        { vehiclesFirebase },
        object : GenericTypeIndicator<Envelope<FirebaseVehicleModel>>() {},
        PointConfiguration(config.id, config.id, "")
    )
}

fun FirebaseDatabase.getGeoFireStationsForConfig(config: MspConfiguration): RxGeofireWrapperInteractor<FirebaseStationModel> {
    val stationsFirebase: DatabaseReference = getReference(config.id).child("v3").child("stations")
    return RxGeofireWrapperInteractor(
        { stationsFirebase },
        object : GenericTypeIndicator<Envelope<FirebaseStationModel>>() {},
        PointConfiguration(config.id, config.id, "")
    )
}

/**
 * Each call builds a new interactor. Callers must handle the null result that is returned for
 * unsupported point types.
 */
fun Point.getGeoFirePointObservable(
    firebaseDatabase: FirebaseDatabase,
    config: MspConfiguration
): Observable<Entry<Point>>? = when (this) {
    is VehiclePoint -> firebaseDatabase.getGeoFireVehicleForConfig(config).getOrUpdatePointData(this.id)
    is StationPoint -> firebaseDatabase.getGeoFireStationsForConfig(config).getOrUpdatePointData(this.id)
    else -> null
}

fun Point.getPointDetailInteractor(
    interactor: PointsDetailInteractor,
    config: MspConfiguration
): Observable<PointsDetailResponse>? = when (this) {
    is VehiclePoint -> interactor.getVehicleDetails(config, this.id)
    is StationPoint -> interactor.getStationDetails(config, this.id)
    else -> null
}
