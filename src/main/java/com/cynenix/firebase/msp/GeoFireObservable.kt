/*
 * Turns a GeoFire radius query into an Observable whose area follows another Observable. Each
 * subscriber gets a mediator that creates the query on the first area and moves it on later ones.
 * The mediator then forwards entered, changed and exited snapshots tagged 0, 1 and 2. Moves are
 * ignored and query errors are only logged. Disposing stops following the area and removes the
 * query's listeners.
 */
package com.cynenix.firebase.msp

import com.firebase.geofire.GeoFire
import com.firebase.geofire.GeoLocation
import com.firebase.geofire.GeoQuery
import com.firebase.geofire.GeoQueryDataEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.cynenix.data.Location
import com.cynenix.search.Entry
import com.cynenix.search.map.MapArea
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

// tag::geo_fire_observable[]
internal class GeoFireObservable(
        private val databaseProvider: DatabaseReference,
        private val area: Observable<MapArea>
) : Observable<Entry<DataSnapshot>>() {

    override fun subscribeActual(observer: Observer<in Entry<DataSnapshot>>) {
        // The mediator subscribes to area while it is being constructed, so an area emitted
        // synchronously reaches the query before the observer receives onSubscribe.
        observer.onSubscribe(GeoFireMediator(observer))
    }

    /**
     * Fields initialize in declaration order; geoFire must stay above regionDisposable because the
     * area callback may use it during construction.
     */
    private inner class GeoFireMediator(
            private val observer: Observer<in Entry<DataSnapshot>>)
        : Disposable, GeoQueryDataEventListener {
        // tag::geo_query_field[]
        private var geoQuery: GeoQuery? = null
        // end::geo_query_field[]
        // tag::geo_fire_field[]
        private val geoFire = GeoFire(databaseProvider)
        // end::geo_fire_field[]


        // tag::to_geo_location[]
        private fun Location.toGeoLocation() = GeoLocation(latitude, longitude)
        // end::to_geo_location[]

        // tag::collect_area_events[]
        private val regionDisposable = area.subscribe { (center, radius) ->
            // tag::calc_geo_location_and_radius[]
            val geoLocation = center.toGeoLocation()
            // The radius is divided by 1000 and widened by 30%, so an area radius of 2000 gives a
            // 2.6 km query.
            val radiusInKm = radius / 1000 * 1.3f
            // end::calc_geo_location_and_radius[]

            geoQuery.apply {
                // tag::if_geo_query_null[]
                if (this == null) {
                    // The first area creates the query and registers this mediator as its data
                    // listener. If queryAtLocation yields null, geoQuery stays null and the next
                    // area tries again. Later areas move the existing query with setLocation.
                    geoQuery = geoFire.queryAtLocation(geoLocation, radiusInKm)?.also {
                        it.addGeoQueryDataEventListener(this@GeoFireMediator)
                    }
                    // end::if_geo_query_null[]
                } else
                // tag::if_set_location[]
                    setLocation(geoLocation, radiusInKm)
                // end::if_set_location[]

            }

        }
        // end::collect_area_events[]

        // tag::on_data_entered[]
        override fun onDataEntered(dataSnapshot: DataSnapshot, location: GeoLocation) =
                observer.onNext(Entry.create(0, dataSnapshot))
        // end::on_data_entered[]

        override fun onDataMoved(dataSnapshot: DataSnapshot, location: GeoLocation) {}

        override fun onGeoQueryReady() {}

        // tag::on_data_changed[]
        override fun onDataChanged(dataSnapshot: DataSnapshot, location: GeoLocation) =
                observer.onNext(Entry.create(1, dataSnapshot))
        // end::on_data_changed[]

        // tag::on_data_exited[]
        override fun onDataExited(dataSnapshot: DataSnapshot) =
                observer.onNext(Entry.create(2, dataSnapshot))
        // end::on_data_exited[]

        // tag::on_geo_query_error[]
        override fun onGeoQueryError(error: DatabaseError) = Timber.w(error.toException())
        // end::on_geo_query_error[]

        // tag::is_disposed[]
        override fun isDisposed() = regionDisposable.isDisposed
        // end::is_disposed[]

        override fun dispose() {
            regionDisposable.dispose()
            // The area stream is stopped first so no new query is created. geoQuery is still null
            // if no area was emitted yet.
            geoQuery?.removeAllListeners()
        }
    }
}
// end::geo_fire_observable[]
