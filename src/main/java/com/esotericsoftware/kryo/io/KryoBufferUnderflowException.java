/*
 * Exception subtype of KryoException that signals a buffer underflow and carries only a message.
 */
package com.esotericsoftware.kryo.io;

import com.esotericsoftware.kryo.KryoException;

/**
 * @see KryoBufferOverflowException
 */
public class KryoBufferUnderflowException extends KryoException {

    public KryoBufferUnderflowException(String message) {
        super(message);
    }

}
