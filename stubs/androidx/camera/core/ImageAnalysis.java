/* Stand-in for CameraX's ImageAnalysis (CameraX is not served): hands frames to its analyzer. */
package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor mExecutor;
    private Analyzer mAnalyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        mExecutor = executor;
        mAnalyzer = analyzer;
    }

    /** Not in CameraX: the stand-in camera's frame, to the analyzer on its executor. */
    public void analyze(Bitmap picture) {
        mExecutor.execute(() -> mAnalyzer.analyze(new ImageProxy(picture)));
    }

    public static final class Builder {

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
