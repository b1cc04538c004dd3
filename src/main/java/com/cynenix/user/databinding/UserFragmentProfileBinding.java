/*
 * Binds the profile form screen: a ConstraintLayout root holding the app bar, input views for
 * name, birth date, gender, contact and address data, section titles, grouping helpers and the
 * save, edit and delete-account controls. There is no inflate method, so the caller must already
 * have the root view and pass it to bind. bind looks up every required child by id in a fixed
 * order and fails fast on the first one that is absent. Otherwise it returns a binding whose
 * fields all point into that one hierarchy.
 */
package com.cynenix.user.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.footer.ThemeFooter;
import com.cynenix.theme.widget.ThemeAppbar;
import com.cynenix.theme.widget.ThemeButtonLoader;
import com.cynenix.user.R;
import com.cynenix.user.screens.UserValidationInputView;
import com.cynenix.user.screens.phone.PhoneNumberValidationInputView;

/**
 * All fields are final and assigned once by the private constructor, so a binding stays tied to
 * the single view hierarchy it was created from.
 */
@SuppressWarnings("CanBeFinal")
public final class UserFragmentProfileBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout so getRoot can hand back the concrete type without a cast at each
   * call site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group only references other views by id; changing its visibility changes
   * the visibility of every view it references, and nameGroup works the same way.
   */
  @NonNull
  public final Group addressGroup;

  @NonNull
  public final ThemeAppbar appbar;

  @NonNull
  public final UserValidationInputView birthDate;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final MaterialTextView buttonDeleteAccount;

  @NonNull
  public final UserValidationInputView city;

  @NonNull
  public final UserValidationInputView country;

  @NonNull
  public final ThemeFooter editButtonContainer;

  @NonNull
  public final ThemeButtonLoader editExternalProfileButton;

  @NonNull
  public final UserValidationInputView email;

  @NonNull
  public final UserValidationInputView extendedAddress;

  @NonNull
  public final UserValidationInputView firstname;

  @NonNull
  public final UserValidationInputView gender;

  @NonNull
  public final ThemeBaselineGridTextView hintMessage;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final UserValidationInputView lastname;

  @NonNull
  public final Group nameGroup;

  /**
   * Typed as PhoneNumberValidationInputView rather than UserValidationInputView, so the view under
   * this id must be of that class or a subclass.
   */
  @NonNull
  public final PhoneNumberValidationInputView phone;

  @NonNull
  public final UserValidationInputView postcode;

  @NonNull
  public final ThemeFooter saveButtonContainer;

  @NonNull
  public final ThemeButtonLoader saveProfileButton;

  @NonNull
  public final UserValidationInputView streetAddress;

  @NonNull
  public final UserValidationInputView streetNumber;

  @NonNull
  public final MaterialTextView titleSectionAddressInfo;

  @NonNull
  public final MaterialTextView titleSectionContactInfo;

  @NonNull
  public final MaterialTextView titleSectionPersonalInfo;

  /**
   * Both userProfileContainer and userProfileRoot are descendants found by id; neither is the
   * binding root, which remains the ConstraintLayout held in rootView.
   */
  @NonNull
  public final CoordinatorLayout userProfileContainer;

  @NonNull
  public final NestedScrollView userProfileRoot;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private UserFragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Group addressGroup,
      @NonNull ThemeAppbar appbar, @NonNull UserValidationInputView birthDate,
      @NonNull FrameLayout bottomContainer, @NonNull MaterialTextView buttonDeleteAccount,
      @NonNull UserValidationInputView city, @NonNull UserValidationInputView country,
      @NonNull ThemeFooter editButtonContainer, @NonNull ThemeButtonLoader editExternalProfileButton,
      @NonNull UserValidationInputView email, @NonNull UserValidationInputView extendedAddress,
      @NonNull UserValidationInputView firstname, @NonNull UserValidationInputView gender,
      @NonNull ThemeBaselineGridTextView hintMessage, @NonNull AppCompatImageView infoIcon,
      @NonNull UserValidationInputView lastname, @NonNull Group nameGroup,
      @NonNull PhoneNumberValidationInputView phone, @NonNull UserValidationInputView postcode,
      @NonNull ThemeFooter saveButtonContainer, @NonNull ThemeButtonLoader saveProfileButton,
      @NonNull UserValidationInputView streetAddress, @NonNull UserValidationInputView streetNumber,
      @NonNull MaterialTextView titleSectionAddressInfo,
      @NonNull MaterialTextView titleSectionContactInfo,
      @NonNull MaterialTextView titleSectionPersonalInfo,
      @NonNull CoordinatorLayout userProfileContainer, @NonNull NestedScrollView userProfileRoot) {
    this.rootView = rootView;
    this.addressGroup = addressGroup;
    this.appbar = appbar;
    this.birthDate = birthDate;
    this.bottomContainer = bottomContainer;
    this.buttonDeleteAccount = buttonDeleteAccount;
    this.city = city;
    this.country = country;
    this.editButtonContainer = editButtonContainer;
    this.editExternalProfileButton = editExternalProfileButton;
    this.email = email;
    this.extendedAddress = extendedAddress;
    this.firstname = firstname;
    this.gender = gender;
    this.hintMessage = hintMessage;
    this.infoIcon = infoIcon;
    this.lastname = lastname;
    this.nameGroup = nameGroup;
    this.phone = phone;
    this.postcode = postcode;
    this.saveButtonContainer = saveButtonContainer;
    this.saveProfileButton = saveProfileButton;
    this.streetAddress = streetAddress;
    this.streetNumber = streetNumber;
    this.titleSectionAddressInfo = titleSectionAddressInfo;
    this.titleSectionContactInfo = titleSectionContactInfo;
    this.titleSectionPersonalInfo = titleSectionPersonalInfo;
    this.userProfileContainer = userProfileContainer;
    this.userProfileRoot = userProfileRoot;
  }

  /**
   * Returns the same view that was passed to bind, cast once to ConstraintLayout at construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the ConstraintLayout root of this profile layout. A root of
   * another class fails the cast at the end, and one lacking any of the ids fails with a
   * NullPointerException naming that id.
   */
  @NonNull
  public static UserFragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block routes every failed lookup to the single error path after it; id must be
    // set before each lookup so the error names the right view.
    missingId: {
      id = R.id.addressGroup;
      // The generic result is cast to Group at this assignment, so a view of another class with
      // this id throws ClassCastException instead of breaking out.
      Group addressGroup = ViewBindings.findChildViewById(rootView, id);
      if (addressGroup == null) {
        break missingId;
      }

      id = R.id.appbar;
      ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if birthDate and city were both missing, only
      // birthDate would be named, and city would never be checked.
      id = R.id.birthDate;
      UserValidationInputView birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.buttonDeleteAccount;
      MaterialTextView buttonDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAccount == null) {
        break missingId;
      }

      id = R.id.city;
      UserValidationInputView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      UserValidationInputView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      // editButtonContainer and saveButtonContainer are separate ThemeFooter lookups under
      // different ids, so both must exist in the layout for bind to succeed.
      id = R.id.editButtonContainer;
      ThemeFooter editButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (editButtonContainer == null) {
        break missingId;
      }

      id = R.id.editExternalProfileButton;
      ThemeButtonLoader editExternalProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editExternalProfileButton == null) {
        break missingId;
      }

      // Each field is checked on its own; a layout that drops a single field, such as email, makes
      // the whole bind fail rather than leaving one field null.
      id = R.id.email;
      UserValidationInputView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.extendedAddress;
      UserValidationInputView extendedAddress = ViewBindings.findChildViewById(rootView, id);
      if (extendedAddress == null) {
        break missingId;
      }

      id = R.id.firstname;
      UserValidationInputView firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.gender;
      UserValidationInputView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.hintMessage;
      ThemeBaselineGridTextView hintMessage = ViewBindings.findChildViewById(rootView, id);
      if (hintMessage == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.lastname;
      UserValidationInputView lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.nameGroup;
      Group nameGroup = ViewBindings.findChildViewById(rootView, id);
      if (nameGroup == null) {
        break missingId;
      }

      // The cast happens here; a view under this id that is not a PhoneNumberValidationInputView
      // throws ClassCastException rather than reaching the null check.
      id = R.id.phone;
      PhoneNumberValidationInputView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.postcode;
      UserValidationInputView postcode = ViewBindings.findChildViewById(rootView, id);
      if (postcode == null) {
        break missingId;
      }

      id = R.id.saveButtonContainer;
      ThemeFooter saveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      id = R.id.saveProfileButton;
      ThemeButtonLoader saveProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (saveProfileButton == null) {
        break missingId;
      }

      id = R.id.streetAddress;
      UserValidationInputView streetAddress = ViewBindings.findChildViewById(rootView, id);
      if (streetAddress == null) {
        break missingId;
      }

      id = R.id.streetNumber;
      UserValidationInputView streetNumber = ViewBindings.findChildViewById(rootView, id);
      if (streetNumber == null) {
        break missingId;
      }

      id = R.id.titleSectionAddressInfo;
      MaterialTextView titleSectionAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleSectionAddressInfo == null) {
        break missingId;
      }

      id = R.id.titleSectionContactInfo;
      MaterialTextView titleSectionContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleSectionContactInfo == null) {
        break missingId;
      }

      id = R.id.titleSectionPersonalInfo;
      MaterialTextView titleSectionPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleSectionPersonalInfo == null) {
        break missingId;
      }

      id = R.id.userProfileContainer;
      CoordinatorLayout userProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileContainer == null) {
        break missingId;
      }

      // This is the last lookup, and it searches only rootView's descendants, so rootView itself
      // is never matched even if it carried this id.
      id = R.id.userProfileRoot;
      NestedScrollView userProfileRoot = ViewBindings.findChildViewById(rootView, id);
      if (userProfileRoot == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the ConstraintLayout cast comes last, so a root of
      // the wrong class that has every child still fails here.
      return new UserFragmentProfileBinding((ConstraintLayout) rootView, addressGroup, appbar,
          birthDate, bottomContainer, buttonDeleteAccount, city, country, editButtonContainer,
          editExternalProfileButton, email, extendedAddress, firstname, gender, hintMessage,
          infoIcon, lastname, nameGroup, phone, postcode, saveButtonContainer, saveProfileButton,
          streetAddress, streetNumber, titleSectionAddressInfo, titleSectionContactInfo,
          titleSectionPersonalInfo, userProfileContainer, userProfileRoot);
    }
    // Example: with saveProfileButton missing, id still equals R.id.saveProfileButton, and
    // getResourceName gives its name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here; the exception reaches whoever called bind and no binding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
