package unnamed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tellaria.tellaria.R;

/**
 * Base of the settings screens: a toolbar above the screen's own layout, the dark or light settings theme, and
 * the fragment and title helpers the screens call.
 */
public class SettingsBaseActivity extends AppCompatActivity
{
    public boolean darkTheme;
    /** Set to false before super.onCreate to keep the window background of the screen's own layout. */
    public boolean applyWindowBackground = true;
    /** A theme that the screen sets before super.onCreate (not the application's); kept with its window colour. */
    private int screenTheme;

    @Override
    public void setTheme(int resid)
    {
        super.setTheme(resid);
        screenTheme = resid == getApplicationInfo().theme ? 0 : resid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        darkTheme = ThemeUtils.isDarkTheme(this);
        boolean ownTheme = screenTheme != 0;
        if (!ownTheme)
            setTheme(darkTheme ? R.style.PearSettings_Black : R.style.PearSettings);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.settings_base);
        setSupportActionBar(findViewById(R.id.tool_base));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (applyWindowBackground && !ownTheme)
            getWindow().getDecorView().setBackgroundColor(darkTheme ? 0xFF000000 : 0xFFFFFFFF);
    }

    public void setContentLayout(int layoutRes)
    {
        ViewGroup content = findViewById(R.id.content_base);
        content.removeAllViews();
        getLayoutInflater().inflate(layoutRes, content, true);
    }

    public void setToolbarTitle(int titleRes)
    {
        if (titleRes != 0)
            setTitle(titleRes);
    }

    public void showFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_base, fragment).commit();
    }

    public void showFragment(Fragment fragment, int titleRes)
    {
        showFragment(fragment);
        setToolbarTitle(titleRes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
