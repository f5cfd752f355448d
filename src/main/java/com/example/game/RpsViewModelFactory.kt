/*
 * Builds RpsViewModel with its preferences repository for ViewModelProvider; requesting any other
 * class throws.
 */
package com.example.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.data.UserPreferencesRepository

/** Manually constructs [RpsViewModel] so its repository dependency is supplied explicitly. */
class RpsViewModelFactory(
    private val preferencesRepository: UserPreferencesRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of RpsViewModel, which the
        // unchecked cast then satisfies.
        if (modelClass.isAssignableFrom(RpsViewModel::class.java)) {
            return RpsViewModel(preferencesRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
