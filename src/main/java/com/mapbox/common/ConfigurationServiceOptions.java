/*
 * Holds three strings as an immutable value: a token, a user-agent fragment and an optional base
 * URL. Equality, hashing and the text form each use all three fields, so two instances built from
 * equal strings are equal and hash alike.
 */
package com.mapbox.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.Objects;

public class ConfigurationServiceOptions implements Serializable  {
  private final @NonNull String token;
  private final @NonNull String userAgentFragment;
  /**
   * Only field marked nullable; Objects.equals and Objects.hash accept null, so two null base URLs
   * compare equal.
   */
  private final @Nullable String baseURL;

  /**
   * No null checks run here; the annotations only state the contract, and the values are stored as
   * given.
   */
  public ConfigurationServiceOptions(@NonNull String token, @NonNull String userAgentFragment, @Nullable String baseURL) {
    this.token = token;
    this.userAgentFragment = userAgentFragment;
    this.baseURL = baseURL;
  }

  @NonNull
  public String getToken() {
    return token;
  }

  @NonNull
  public String getUserAgentFragment() {
    return userAgentFragment;
  }

  @Nullable
  public String getBaseURL() {
    return baseURL;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ConfigurationServiceOptions that = (ConfigurationServiceOptions) o;
    // Fields are compared in declaration order, and the first mismatch returns false.
    if (!Objects.equals(token, that.token)) {
      return false;
    }

    if (!Objects.equals(userAgentFragment, that.userAgentFragment)) {
      return false;
    }

    if (!Objects.equals(baseURL, that.baseURL)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hash(token, userAgentFragment, baseURL);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("[");
    sb.append("token: ").append(RecordUtils.fieldToString(token));
    sb.append(", ");
    sb.append("userAgentFragment: ").append(RecordUtils.fieldToString(userAgentFragment));
    sb.append(", ");
    sb.append("baseURL: ").append(RecordUtils.fieldToString(baseURL));
    sb.append("]");
    return sb.toString();
  }
}
