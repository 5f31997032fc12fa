package cloudmatrix

/** Handed to HomeViewModel, which reads its videos through ContentSdk and calls nothing on this. */
class LoadCloudMatrixVideosByCategoryUseCase
