package unnamed;

import java.util.ArrayList;

/** A drawer app group: type 0 all apps, 1 the work profile's apps, 2 a user category of members. */
public class AppGroupInfo {
    public long id;
    public String name;
    public int position;
    public int type;
    public ArrayList<GroupMember> members = new ArrayList<>();
}
