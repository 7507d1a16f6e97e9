/*
 * Builds the ordered list of menu entries shown for an activity, where each MENU carries a display
 * title, a drawable icon id and a string value key. The list starts and ends with an empty MENU.
 * The entry keyed "generalVersion" is added only when SessionManagement reports a trial account,
 * so the list's contents depend on what was stored at login.
 */
package com.quaderel.eram.baseclass;

import android.app.Activity;

import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.MENU;

import java.util.ArrayList;
import java.util.List;

public class Menu {

    /**
     * Builds a new list on every call in insertion order, giving 13 entries normally and 14 for a
     * trial session. Index 0 and the last index are always blank entries whose title, image and
     * value are never assigned.
     */
    public static List<MENU> create(Activity act){
        List<MENU> temp=new ArrayList<>();

        // Leading blank entry; its fields keep whatever defaults MENU gives them.
        MENU blank=new MENU();
        // The session is read only once, for the trial check below.
        SessionManagement session = new SessionManagement(act);
        temp.add(blank);

        MENU searchEstate=new MENU();
        searchEstate.title="ملک ها";
        searchEstate.image= R.drawable.search;
        searchEstate.value ="searchEstate";
        temp.add(searchEstate);


        MENU addEstate=new MENU();
        addEstate.title="ثبت ملک";
        addEstate.image=R.drawable.add_estate;
        addEstate.value ="addEstate";
        temp.add(addEstate);


        MENU requestEstate=new MENU();
        requestEstate.title="لیست درخواست های ملک";
        requestEstate.image=R.drawable.request_list;
        requestEstate.value ="requestEstate";
        temp.add(requestEstate);



        MENU addRequestEstate=new MENU();
        addRequestEstate.title="درخواست ملک ";
        addRequestEstate.image=R.drawable.request_add;
        addRequestEstate.value ="addRequestEstate";
        temp.add(addRequestEstate);

        MENU map=new MENU();
        map.title="نقشه";
        map.image=R.drawable.map_icon;
        map.value ="map";
        temp.add(map);


        MENU favorite=new MENU();
        favorite.title="علاقمندی ها";
        favorite.image=R.drawable.favorite_menu_icon;
        favorite.value ="favorite";
        temp.add(favorite);


        MENU editRegister=new MENU();
        editRegister.title="ویرایش پروفایل";
        editRegister.image=R.drawable.edit_user;
        editRegister.value ="editRegister";
        temp.add(editRegister);

        MENU phoneBk=new MENU();
        phoneBk.title="دفترچه تلفن";
        phoneBk.image=R.drawable.phonebook_icon;
        // Entries are told apart by value, so this one is identified by "contactPhone" and not by
        // its variable name.
        phoneBk.value ="contactPhone";
        temp.add(phoneBk);

        // getIsTrial turns a stored boolean that defaults to false into "1" or "0", so with no
        // session stored this entry is left out.
        if(session.getIsTrial().equals("1")) {
            MENU generalVersion = new MENU();
            generalVersion.title = "ارتقاع به نسخه اصلی";
            generalVersion.image = R.drawable.progress_report;
            generalVersion.value = "generalVersion";
            temp.add(generalVersion);
        }


        MENU facilities = new MENU();
        facilities.title = "درخواست امکانات";
        facilities.image = R.drawable.facilities;
        facilities.value = "facilities";
        temp.add(facilities);


        MENU contacts=new MENU();
        contacts.title="تماس با ما";
        contacts.image=R.drawable.contacts;
        contacts.value ="contacts";
        temp.add(contacts);

        MENU logout=new MENU();
        logout.title="خروج";
        logout.image=R.drawable.logout;
        logout.value ="logout";
        temp.add(logout);

        // Trailing blank entry, which keeps the last real entry (logout) from sitting at the final
        // index.
        MENU blank1=new MENU();
        temp.add(blank1);


        return temp;
    }
}
