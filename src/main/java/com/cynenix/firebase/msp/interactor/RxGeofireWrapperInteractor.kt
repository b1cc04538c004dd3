/*
 * Turns database snapshots, streamed either for a map area or for one point id, into search
 * entries holding a Point. Each public method resolves the lazily held database reference when it
 * is called and wraps it in an observable. It then maps every emitted key and snapshot through
 * asPoint. asPoint reads the snapshot as an Envelope and converts its data using the shared
 * PointConfiguration.
 */
package com.cynenix.firebase.msp.interactor

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.cynenix.firebase.msp.GeoFireObservable
import com.cynenix.firebase.msp.PointFireObservable
import com.cynenix.firebase.msp.model.Envelope
import com.cynenix.firebase.msp.model.PointConfiguration
import com.cynenix.firebase.msp.model.PointConverter
import com.cynenix.search.Entry
import com.cynenix.search.map.MapArea
import com.cynenix.search.model.Point
import dagger.Lazy
import io.reactivex.Observable

class RxGeofireWrapperInteractor<T: PointConverter>(private val dataBase: Lazy<DatabaseReference>, private val genericTypeIndicator: GenericTypeIndicator<Envelope<T>>,
                                                    private val pointConfiguration: PointConfiguration) {

    fun getOrUpdateData(area: Observable<MapArea>): Observable<@JvmSuppressWildcards Entry<Point>> =
        GeoFireObservable(dataBase.get(), area).map { (key, dataSnapshot) ->
            Entry.create(key, asPoint(dataSnapshot))
        }

    fun getOrUpdatePointData(pointId: String): Observable<@JvmSuppressWildcards Entry<Point>> =
        PointFireObservable(dataBase.get(), pointId).map { (key, dataSnapshot) ->
            Entry.create(
                key, asPoint(
                    dataSnapshot
                )
            )
        }

    /**
     * A null at any step throws AssertionError: an unreadable snapshot, a missing data field, or a
     * converter returning null. Inside map, that error ends the stream with onError.
     */
    private fun asPoint(dataSnapshot: DataSnapshot): Point {
        return dataSnapshot.getValue(genericTypeIndicator)?.data?.toPoint(pointConfiguration)
            ?: throw AssertionError("Could not parse dataSnapshot to $genericTypeIndicator")
    }
}
