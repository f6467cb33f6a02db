package talmera;

import androidx.fragment.app.Fragment;

/**
 * The custom TP login screen; ready once its login fields are filled.
 */
public class CustomLoginFragment extends Fragment {

    protected boolean loginReady;

    public boolean isLoginReady() {
        return loginReady;
    }
}
