package com.meltarel.publiccommunication.usecase

import com.meltarel.publiccommunication.api.PublicCommunicationRepository
import com.meltarel.publiccommunication.model.Article
import com.meltarel.publiccommunication.model.ArticleGroup
import com.cynenix.usecase.BaseUseCase

class PublicCommunicationUseCase(
    private val repository: PublicCommunicationRepository
) : BaseUseCase<List<Article>, String>() {
    // Ids of articles that have been closed (dismissed) by the user; they are left out of the result.
    private val closedIds: MutableList<String> = mutableListOf<String>()
    override suspend fun run(params: String): Result<List<Article>> {
        // The repository is queried on every run, so the result always reflects the latest channel
        // state for the given id.
        val result = repository.retrieveCommunicationChannel(params)
        return if (result.isSuccess) {
            val articles = arrayListOf<Article>()
            result.getOrNull()?.let {
                articles.addAll(it.articles)
            }
            
            // Present the current list of articles, removing the already closed ones.
            Result.success(articles.filterNot { closedIds.contains(it.id) })
        } else {
            // A failed result without an exception still yields a failure, carrying a generic
            // UnknownError.
            Result.failure(
                result.exceptionOrNull()
                    ?: UnknownError(defaultErrorMessage)
            )
        }
    }

    
    companion object {
        private const val defaultErrorMessage = "An Unknown error occurred"
    }
}
