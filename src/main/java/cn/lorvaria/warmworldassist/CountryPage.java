/*
 * Shows a grid of country categories, each a fixed name and numeric id, and opens
 * SpecialRedersPage for the tapped one. The page's own typeid, title and typename come from the
 * intent extras; typeid and typename are forwarded both to SearchPage and, for typename, to the
 * detail page. The search button, a click on the search box and focus on it all open SearchPage
 * with the same extras, so the box acts as a launcher rather than taking input here. The activity
 * registers with AppManager in onCreate and removes itself in onDestroy, and it reports page start
 * and end to two analytics services.
 */
package cn.lorvaria.warmworldassist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.lorvaria.warmworldassist.adapter.CountryAdapter;
import cn.lorvaria.warmworldassist.data.CountryData;
import cn.lorvaria.warmworldassist.util.AppManager;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家分类
 */
public class CountryPage extends Activity {
    private ImageView ivBack;
    private Button btn_search;
    private ImageView cancle;
    private GridView gridView;
    private CountryAdapter countryAdapter;
    private EditText searched;
    private List<CountryData> countryList;
    private ProgressBar loadingBar;
    private String title;
    private String typename;
    /**
     * Stays 0 when the extras lack "typeid", since getInt falls back to 0.
     */
    private int typeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tujian_list);
        // Created before initView, which fills it.
        countryList = new ArrayList<CountryData>();
        // 获取intent附带的参数
        Bundle bundle = getIntent().getExtras();
        // With no extras, typeid stays 0 and typename stays null, and those values are forwarded
        // to SearchPage.
        if (bundle != null) {
            typeid = bundle.getInt("typeid");
            title = bundle.getString("title");
            typename = bundle.getString("typename");
        }
        initView();
        initClick();
        AppManager.getAppManager().addActivity(this);
    }

    private void initView() {
        searched = (EditText) findViewById(R.id.searched);
        btn_search = (Button) findViewById(R.id.btn_search);
        cancle = (ImageView) findViewById(R.id.cancle);
        gridView = (GridView) findViewById(R.id.grid_tongyong);
        ivBack = (ImageView) findViewById(R.id.btn_back);
        loadingBar = (ProgressBar) findViewById(R.id.loading_tishi);
        // The data is built locally below, so nothing is loading and the bar is hidden at once.
        loadingBar.setVisibility(View.GONE);

        // Grid order follows insertion order, ending with "综合"; names such as "澳大利亚1" and "澳大利亚2"
        // are separate entries, each with its own id.
        countryList.add(new CountryData("中国", 6923));
        countryList.add(new CountryData("日本", 6924));
        countryList.add(new CountryData("瑞士", 6856));
        countryList.add(new CountryData("德国", 6857));
        countryList.add(new CountryData("英国", 6858));
        countryList.add(new CountryData("法国", 6859));
        countryList.add(new CountryData("斯里兰卡", 6860));
        countryList.add(new CountryData("澳大利亚1", 30134));
        countryList.add(new CountryData("澳大利亚2", 30136));
        countryList.add(new CountryData("南非", 30138));
        countryList.add(new CountryData("埃及", 30140));
        countryList.add(new CountryData("肯尼亚", 30142));
        countryList.add(new CountryData("新西兰", 31314));
        countryList.add(new CountryData("太平洋", 31316));
        countryList.add(new CountryData("南极", 32658));
        countryList.add(new CountryData("阿根廷", 32656));
        countryList.add(new CountryData("秘鲁", 33780));
        countryList.add(new CountryData("智利", 33778));
        countryList.add(new CountryData("巴西1", 37230));
        countryList.add(new CountryData("巴西2", 37232));
        countryList.add(new CountryData("综合", 6925));

        // getItemAtPosition returns these CountryData objects, and the item click listener casts
        // to that type.
        countryAdapter = new CountryAdapter(this, countryList);
        gridView.setAdapter(countryAdapter);
    }

    private void initClick() {
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears both the typed text and the hint.
                searched.setText("");
                searched.setHint("");
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CountryPage.this, SearchPage.class);
                // SearchPage receives typename under the key "type", not "typename".
                intent.putExtra("typeid", typeid);
                intent.putExtra("type", typename);
                startActivity(intent);
            }
        });

        searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens SearchPage; the focus flags are changed first, then the same
                // intent as the button's is sent.
                if (hasFocus) {
                    searched.setFocusable(false);
                    searched.setFocusableInTouchMode(true);
                    Intent intent = new Intent(CountryPage.this, SearchPage.class);
                    intent.putExtra("typeid", typeid);
                    intent.putExtra("type", typename);
                    startActivity(intent);
                }
            }
        });

        searched.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CountryPage.this, SearchPage.class);
                intent.putExtra("typeid", typeid);
                intent.putExtra("type", typename);
                startActivity(intent);

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // For example, tapping "日本" sends typeid 6924 and title "日本", together with this
                // page's typename unchanged.
                CountryData data = (CountryData) gridView.getItemAtPosition(position);
                Intent intent = new Intent(CountryPage.this, SpecialRedersPage.class);
                intent.putExtra("typeid", data.getId());
                intent.putExtra("title", data.getName());
                intent.putExtra("typename", typename);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart and onResume under the name "CountryPage" in onResume.
        MobclickAgent.onPageEnd("CountryPage");
        MobclickAgent.onPause(this);
        StatService.onPause(this); // 百度统计
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CountryPage");
        MobclickAgent.onResume(this);
        StatService.onResume(this); // 百度统计
    }

}
