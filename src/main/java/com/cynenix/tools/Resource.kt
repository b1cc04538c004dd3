package com.cynenix.tools

/**
 * A value on its way to the screen: loading (perhaps with the previous data), loaded, or failed
 * with the error (perhaps with the data shown so far).
 */
data class Resource<out T>(
    val status: Status,
    val data: T? = null,
    val error: Throwable? = null
) {
    /** The error, under the name most callers read it by. */
    val cause: Throwable? get() = error

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T? = null): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(error: Throwable?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, error)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)

        /** A failed search, keeping the places it was made for so that it can be made again. */
        fun <T> error(error: Throwable?, places: List<Any>): Resource<T> =
            Resource<T>(Status.ERROR, null, error).apply { supplementryData = places }
    }

    val isSuccess: Boolean get() = status == Status.SUCCESS
    val isLoading: Boolean get() = status == Status.LOADING
    val isError: Boolean get() = status == Status.ERROR

    /** What a failed request keeps besides its data (see the error factory with places). */
    var supplementryData: Any? = null
        private set
}
