/*
 * Contract exposing prerequisite results as a Flow of Resource-wrapped states, plus suspend calls
 * to fetch them or check them.
 */
package com.cynenix.scootersharing.screen.detail.domain

import com.cynenix.scootersharing.screen.detail.domain.model.PassedPrerequisites
import com.cynenix.tools.Resource
import kotlinx.coroutines.flow.Flow

public interface PreRequisitesUseCase {
    public val prerequisitesState: Flow<Resource<PrerequisitesState>>
    public suspend fun fetchPrerequisitesState()
    public suspend fun checkPreRequisites(): PassedPrerequisites
}
