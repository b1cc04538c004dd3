/*
 * Exception subtype of KryoException that signals a buffer overflow and carries only a message.
 */
package com.esotericsoftware.kryo.io;

import com.esotericsoftware.kryo.KryoException;

/**
 * @see KryoBufferUnderflowException
 */
public class KryoBufferOverflowException extends KryoException {

    public KryoBufferOverflowException(String message) {
        super(message);
    }

}
