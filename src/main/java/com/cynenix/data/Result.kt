package com.cynenix.data

/**
 * Sealed class that only has two subclass instances: [Success] and [Error].
 */
sealed class Result<out T> {
  /**
   * Represents a successful succeeded operation.
   *
   * @param value The received result.
   */
  class Success<out T>(val value: T) : Result<T>() {
    /**
     * Equality depends only on value, so two successes with equal values are equal regardless of
     * identity.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Success<*>) return false

      if (value != other.value) return false

      return true
    }

    override fun hashCode(): Int {
      // A null value hashes to zero, matching equals, which treats two null values as equal.
      return value?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Success(value=$value)"
    }
  }

  /**
   * Represents a failed operation.
   *
   * @param throwable Associated exception that throw the error.
   * @param code Error code.
   */
  class Error<out T>(
    val throwable: Throwable,
    val code: Int = -1
  ) : Result<T>() {
    /**
     * Two errors are equal only if throwable compares equal, which for most exceptions means the
     * same instance, and codes match.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Error<*>) return false

      if (throwable != other.throwable) return false
      if (code != other.code) return false

      return true
    }

    override fun hashCode(): Int {
      // Combines throwable and code with the same fields equals uses, e.g. code -1 adds -1 to 31
      // times the throwable hash.
      return 31 * throwable.hashCode() + code.hashCode()
    }

    override fun toString(): String {
      return "Error(throwable=$throwable, code=$code)"
    }
  }
}
