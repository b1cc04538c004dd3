/*
 * Immutable pair of a configuration payload, held as a bindgen Value, and an optional digest
 * string; equals, hashCode and toString each cover both fields.
 */
package com.mapbox.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.RecordUtils;
import com.mapbox.bindgen.Value;

import java.io.Serializable;
import java.util.Objects;

public class ServerConfiguration implements Serializable  {
  private final @NonNull Value data;
  /**
   * Nullable; two instances with null digests and equal data compare equal.
   */
  private final @Nullable String digest;

  public ServerConfiguration(@NonNull Value data, @Nullable String digest) {
    this.data = data;
    this.digest = digest;
  }

  @NonNull
  public Value getData() {
    return data;
  }

  @Nullable
  public String getDigest() {
    return digest;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ServerConfiguration that = (ServerConfiguration) o;
    // Objects.equals hands non-null data to Value.equals, so payload equality follows whatever
    // that class defines.
    if (!Objects.equals(data, that.data)) {
      return false;
    }

    if (!Objects.equals(digest, that.digest)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, keeping equal instances at equal hash
    // codes.
    return Objects.hash(data, digest);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("[");
    sb.append("data: ").append(RecordUtils.fieldToString(data));
    sb.append(", ");
    sb.append("digest: ").append(RecordUtils.fieldToString(digest));
    sb.append("]");
    return sb.toString();
  }
}
