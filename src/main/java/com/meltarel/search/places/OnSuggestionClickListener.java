package com.meltarel.search.places;

import com.meltarel.search.places.favorites.model.Favorite;
import com.cynenix.data.Place;
import com.cynenix.theme.model.Suggestion;

/**
 * Interface that should be implemented by data consumers in order to provide click events from
 * a place search list.
 */
public interface OnSuggestionClickListener {

  /**
   * @param position  the adapter position of the list element
   * @param suggestion containing a {@link Place} model
   * @param placeType type of the Suggestion model {@link PlaceType}
   */
  void onSelectSuggestion(final int position, final Suggestion<? extends Place> suggestion, final int type, final PlaceType placeType);

  /**
   * Called when a saved favorite is chosen instead of a search suggestion.
   */
  void onSelectFavorite(final int position, final Favorite favorite, final int type);

  /**
   * Called for the options action on a suggestion, which is separate from selecting it.
   */
  void onClickOptions(final int position, final Suggestion<? extends Place> suggestion, final int type);

  /**
   * Overload of the options action for favorites, chosen by the argument type.
   */
  void onClickOptions(final int position, final Favorite favorite, final int type);

  /**
   * Starts choosing a location by dropping a pin on the map, passing on the list type.
   */
  void onSelectPinOnMap(final int type);

  /**
   * Takes no position or type, so the receiver must already know which field it fills.
   */
  void onSelectMyLocation();
}
