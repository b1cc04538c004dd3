package com.cynenix.usecase

/**
 * Base class for all UseCase classes.
 *
 * @param Type - The return type of the UseCase
 * @param Params - The type of parameters the UseCase accepts.
 */
abstract class BaseUseCase<out Type, in Params> {
    abstract suspend fun run(params: Params): Result<Type>
}
