/*
 * Exception that passes message and status code to its parent and also carries the names of
 * invalid fields.
 */
package com.meltarel.loginmobimeo.api.errors

import com.cynenix.network.errors.CynenixApiException

class ProfileInvalidException(
    msg: String,
    statusCode: Int,
    val invalidFields: Set<String>,
) : CynenixApiException(msg, statusCode)
